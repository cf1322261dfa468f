/*
 * Draws the four header numbers on an 800 by 1280 stage. Level and best sit in a column starting
 * near x 132, and score and target in one near x 451. Level and score are at height - 115, and
 * best and target at height - 60. Each label's x shifts by half a digit count taken from a field,
 * and updateScores later changes only the score and best values.
 */
package app.menu;

import app.board.ScoreLabel;
import app.core.CandyGame;
import app.data.GameScreen;
import com.badlogic.gdx.scenes.scene2d.Stage;

public final class ScoreStage extends Stage {
    long level = 1L;
    long targetScore = 0L;
    long bestScore = 0L;
    long startingScore = 0L;
    ScoreLabel levelLabel;
    ScoreLabel bestLabel;
    ScoreLabel scoreLabel;
    ScoreLabel targetLabel;
    float topBarY = 0;
    private CandyGame game;
    private GameScreen screen;

    public ScoreStage(CandyGame game, GameScreen screen, long level, long targetScore, long bestScore, long startingScore, float topBarY) {
        super(800f, 1280f, false);
        this.game = game;
        this.screen = screen;
        this.level = level;
        this.bestScore = bestScore;
        this.startingScore = startingScore;
        this.targetScore = targetScore;
        this.topBarY = topBarY;
        this.levelLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.bestLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.scoreLabel = new ScoreLabel("font/scorefont.fnt", false);
        this.targetLabel = new ScoreLabel("font/scorefont.fnt", false);
        levelLabel.setValue(level);
        // The offset uses integer division: level 12 has 2 digits, so x is (189 - 2) / 2 + 132 =
        // 93 + 132 = 225, while level 5 gives 226.
        levelLabel.setPosition((189 - ("" + level).length()) / 2 + 132, getHeight() - 115);
        levelLabel.setScale(0.4f);
        addActor(levelLabel);
        bestLabel.setValue(bestScore);
        // This x counts targetScore's digits rather than bestScore's, and the target and score
        // labels below both count startingScore's digits.
        bestLabel.setPosition((189 - ("" + targetScore).length()) / 2 + 132, getHeight() - 60);
        bestLabel.setScale(0.4f);
        addActor(bestLabel);
        targetLabel.setValue(targetScore);
        targetLabel.setPosition((189 - ("" + startingScore).length()) / 2 + 451, getHeight() - 60);
        targetLabel.setScale(0.4f);
        addActor(targetLabel);
        scoreLabel.setValue(startingScore);
        scoreLabel.setPosition((189 - ("" + startingScore).length()) / 2 + 451, getHeight() - 115);
        scoreLabel.setScale(0.4f);
        addActor(scoreLabel);
    }

    /**
     * Only the score and best labels change. Their x comes from the fields set at construction,
     * not from these arguments.
     */
    public final void updateScores(long score, long bestScore) {
        scoreLabel.setValue(score);
        scoreLabel.setPosition((189 - ("" + this.startingScore).length()) / 2 + 451, getHeight() - 115);
        bestLabel.setValue(bestScore);
        bestLabel.setPosition((189 - ("" + this.targetScore).length()) / 2 + 132, getHeight() - 60);
    }
}
