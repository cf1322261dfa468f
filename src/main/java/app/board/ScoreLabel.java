/*
 * Shows a number as text in a bitmap font: setValue turns it into a string and resizes the actor
 * to the glyphs, and draw renders it at the actor's position and scale, lifting it by lineHeight
 * times the extra scale.
 */
package app.board;

import android.text.TextUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Text actor whose bounds come from glyph metrics of the font loaded from path. Each label owns
 * its own BitmapFont, disposed when the label leaves its stage (removed, or the stage disposed).
 */
public final class ScoreLabel extends Actor {
    
    private float lineHeight = 0.0f;
    private float textWidth = 0.0f;
    private BitmapFont.HAlignment alignment;
    private BitmapFont font;
    private boolean special = false;
    /**
     * Starts as "1", so the constructor's layout measures one glyph before any value is set.
     */
    private String text = "1";
    private boolean animating = false;
    private long value = 0;
    
    public ScoreLabel(String path, boolean isSpecial) {
        this(path);
        this.special = isSpecial;
    }
    
    private ScoreLabel(String path) {
        this.font = new BitmapFont(Gdx.files.internal(path));
        this.alignment = BitmapFont.HAlignment.CENTER;
        this.font.getRegion().getTexture()
            .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        updateLayout();
    }
    
    private void updateLayout() {
        // height of the first known glyph, width as the sum of all known glyphs
        float tmpHeight = 0.0f;
        // TextUtils comes from Android, tying this class to that platform; empty or null text
        // leaves both sizes at 0.
        if (!TextUtils.isEmpty(this.text)) {
            char[] chars = this.text.toCharArray();
            for (char c : chars) {
                if (this.font.getData().getGlyph(c) != null) {
                    tmpHeight = this.font.getData().getGlyph(c).height;
                    break;
                }
            }
        }
        this.lineHeight = tmpHeight;
        float tmpWidth = 0.0f;
        if (!TextUtils.isEmpty(this.text)) {
            char[] chars = this.text.toCharArray();
            for (char c : chars) {
                if (this.font.getData().getGlyph(c) != null) {
                    // Sums glyph widths only, without spacing or kerning: glyphs 20 and 22 wide
                    // give 42, with the origin at 21.
                    tmpWidth += this.font.getData().getGlyph(c).width;
                }
            }
        }
        this.textWidth = tmpWidth;
        setBounds(getX(), getY(), this.textWidth, this.lineHeight);
        setOrigin(this.textWidth / 2.0f, this.lineHeight / 2.0f);
    }
    
    /**
     * Stores the value and rebuilds text and bounds; the bounds keep the current x and y.
     */
    public final void setValue(long newValue) {
        this.value = newValue;
        if (this.special) {
            this.text = (new StringBuilder()).append(newValue).toString();
        } else {
            this.text = (new StringBuilder()).append(newValue).toString();
        }
        updateLayout();
    }
    
    public final void setAnimating(boolean animating) {
        this.animating = animating;
    }
    
    public final boolean isAnimating() {
        return this.animating;
    }
    
    @Override
    protected final void setStage(Stage stage) {
        // Only a real detach disposes, a move from a stage to null; the font is not reloaded, so
        // the label keeps only a disposed font afterwards.
        if (stage == null && getStage() != null) {
            this.font.dispose();
        }
        super.setStage(stage);
    }

    @Override
    public final void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Align width 0 with CENTER centres each line on getX(). At scale 1 there is no lift; at
        // 1.5 with lineHeight 40 the text moves up 20.
        this.font.drawMultiLine(batch, this.text,
            getX(), getY() + this.lineHeight * (getScaleY() - 1.0f),
            0.0f, this.alignment);
        // The scale is set after drawing, so each frame uses the scale from the previous draw.
        this.font.setScale(getScaleX(), getScaleY());
    }
}
