package app.menu;

import app.board.ScoreLabel;
import app.core.CandyGame;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class ScoreStage extends Stage {
    long currentScore = 1L;
    long leftValue = 0L;
    long rightValue = 0L;
    long total = 0L;
    ScoreLabel currentLabel;
    ScoreLabel leftLabel;
    ScoreLabel totalLabel;
    ScoreLabel rightLabel;
    float elapsed = 0;
    private CandyGame game;
    private GameScreen score;

    /**
     * cb goes to leftValue, cs to rightValue and t to total.
     */
    public ScoreStage(CandyGame game, GameScreen score, long currentScore, long cb, long cs, long t, float elapsed) {
        super(800f, 1280f, false);
        this.game = game;
        this.score = score;
        this.currentScore = currentScore;
        this.rightValue = cs;
        this.total = t;
        this.leftValue = cb;
        this.elapsed = elapsed;
        this.currentLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.leftLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.totalLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.rightLabel = new ScoreLabel("font/scorefont.fnt", false);
        currentLabel.setValue(currentScore);
        // x roughly centres the label in a 189-wide slot starting at 132, using integer division;
        // e.g. 4 digits give (189 - 4) / 2 + 132 = 224.
        currentLabel.setPosition((189 - ("" + currentScore).length()) / 2 + 132, getHeight() - 115);
        currentLabel.setScale(0.4f);
        addActor(currentLabel);
        leftLabel.setValue(rightValue);
        leftLabel.setPosition((189 - ("" + leftValue).length()) / 2 + 132, getHeight() - 60);
        leftLabel.setScale(0.4f);
        addActor(leftLabel);
        rightLabel.setValue(leftValue);
        // The right column uses the same formula with its slot starting at 451.
        rightLabel.setPosition((189 - ("" + total).length()) / 2 + 451, getHeight() - 60);
        rightLabel.setScale(0.4f);
        addActor(rightLabel);
        totalLabel.setValue(total);
        totalLabel.setPosition((189 - ("" + total).length()) / 2 + 451, getHeight() - 115);
        totalLabel.setScale(0.4f);
        addActor(totalLabel);
    }

    /**
     * Only the total and left labels change. Their x comes from the fields set at construction,
     * not from these arguments.
     */
    public final void updateScores(long total, long currentScore) {
        totalLabel.setValue(total);
        totalLabel.setPosition((189 - ("" + this.total).length()) / 2 + 451, getHeight() - 115);
        leftLabel.setValue(currentScore);
        leftLabel.setPosition((189 - ("" + this.leftValue).length()) / 2 + 132, getHeight() - 60);
    }
}
