/*
 * Runs one round of the tile game. show builds the stages and a randomly filled 8 by 9 board, and
 * render draws them each frame while driving the round. The state field picks which extra stages
 * render draws, and switchState rebuilds the input multiplexer to match each state. During play,
 * render slides selected tiles; once no moves remain it collects the leftover tiles for an end
 * bonus, then waits for the last flying score label before choosing win, loss or the bonus intro.
 * Score changes arrive through addScore and addFinalScore, whose labels fly toward the HUD and run
 * helper tasks that save a new best score and refresh the HUD.
 */
package app.data;

import app.actions.ActorActions;
import app.asset.AppInitializer;
import app.asset.GameAssets;
import app.board.Candy;
import app.board.ExplosionActor;
import app.board.ScoreLabel;
import app.core.CandyGame;
import app.menu.GameOverStage;
import app.menu.GameScreenBase;
import app.menu.GameSuccessStage;
import app.menu.IntroStage;
import app.menu.LevelStage;
import app.menu.LoadingStage;
import app.menu.MenuStage;
import app.menu.PauseStage;
import app.menu.ScoreStage;
import app.menu.ScoreStage2;
import app.util.BoardUtils;
import app.util.Settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own input processor and is always added last to each multiplexer; every key, touch
 * and scroll callback returns false, so it never consumes an event.
 */
public final class GameScreen extends BaseScreen implements
        InputProcessor, Screen {

    /**
     * Board indexed [column][row], 8 columns by 9 rows, filled by initBoard; static, so every
     * GameScreen and every Candy handed it share one array, and a null cell means no tile.
     */
    static Candy[][] grid;

    /**
     * Tiles chosen by the player, supplied through setSelectedTiles; render slides and tests them
     * on every playing frame.
     */
    List<Candy> selectedTiles;
    /**
     * Stays null until the round's first collectTiles call fills it with the leftover tiles; being
     * non-null then blocks any further collection.
     */
    List<Candy> tileList;

    /**
     * Latest label made by addScore; the round can end only after this label exists and its
     * animating flag has been cleared.
     */
    ScoreLabel scoreLabel;

    InputMultiplexer mainInput;

    Stage boardStage;
    Stage hudStage;
    Stage backgroundStage;
    Stage effectStage;
    Stage loseStage;
    Stage pauseStage;
    Stage winStage;
    Stage overlayStage;
    ScoreStage2 targetStage;
    /**
     * Rebuilt by createOverlay on every change to a playing, paused, won or lost state.
     */
    Stage roundStage;
    PauseStage topBarStage;
    Stage rateStage;
    /**
     * introStage and rateStage are created only when switchState enters STATE_INTRO.
     */
    Stage introStage;

    // Game score
    long score;
    long level;
    long targetScore;
    long bestScore;
    long startingScore;

    /**
     * Bottom-left corner and top edge of the board background, set in initBoard and passed on to
     * tiles and the top bar.
     */
    float boardY;
    float boardX;
    float boardTop;

    String difficulty;
    /**
     * Set once the board is built; render clears it after handing input to targetStage, so that
     * switch happens once.
     */
    boolean inputPending;
    /**
     * Limits the bonus intro to one showing per screen.
     */
    boolean bonusShown;

    // state management
    public final int STATE_PLAYING = 1;
    public final int STATE_PAUSED = 2;
    public final int STATE_WON = 3;
    public final int STATE_LOST = 4;
    public final int STATE_5 = 5;
    public final int STATE_6 = 6;
    public final int STATE_INTRO = 7;

    /**
     * Read by render each frame to pick the extra stages; switchState sets it together with the
     * matching input routing.
     */
    public int state = STATE_PLAYING;
    /**
     * Set true only when switchState enters STATE_PLAYING.
     */
    public boolean started = false;

    public final long getLevel() {
        return level;
    }

    /**
     * Only stores the difficulty; stages and board are built later in show.
     */
    public GameScreen(final CandyGame game,
                      String difficulty) {
        super(game);

        this.score = 0;
        this.level = 1;
        this.targetScore = 0;
        this.bestScore = 0;
        this.startingScore = 0;
        this.boardY = 0;
        this.boardX = 0;
        this.boardTop = 0;
        this.difficulty = "";
        this.inputPending = false;
        this.bonusShown = false;

        this.difficulty = difficulty;
    }

    /**
     * Builds a tile of the given type and adds it to boardStage at x = boardX + col*84 + 12 and y
     * = (row*84 + boardY)*10 + 20; with boardX and boardY at 0, column 2 row 1 starts at (180,
     * 860).
     */
    private Candy createTile(int mushroomType, int col, int row) {
        Candy mushroom = new Candy(mushroomType, col, row, grid, this,
                boardY, boardX);
        mushroom.setPosition(boardX + col * 84 + 12,
                (row * 84 + boardY) * 10 + 20);
        boardStage.addActor(mushroom);
        return mushroom;
    }

    private static void disposeStage(Stage stage) {
        if (stage != null) {
            stage.dispose();
        }
    }

    /**
     * Tolerates null, so stages built only on some transitions, such as introStage and
     * rateStage, are skipped until they exist.
     */
    private static void updateStage(Stage stage, float delta) {
        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
    }

    /**
     * Disposes the previous roundStage and builds a LevelStage for the current score and level;
     * switchState passes 0 for playing, 1 paused, 2 won and 3 lost.
     */
    private void createOverlay(int type) {
        disposeStage(roundStage);
        roundStage = new LevelStage(game, this, difficulty, type,
                score, level);
    }

    /**
     * Does its work only while tileList is null, so the end-of-round bonus is set up once although
     * render calls this every frame after moves run out.
     */
    private void collectTiles() {
        Candy mushroom;
        if (tileList == null) {
            int count = 0;
            tileList = new ArrayList<Candy>();
            for (int i = 0; i < grid.length; i++) {
                for (int j = 0; j < grid[i].length; j++) {
                    mushroom = grid[i][j];
                    if (mushroom != null) {
                        tileList.add(mushroom);
                    }
                }
            }
            count = BoardUtils.countTiles(grid);

            // With count 5 the guard sees 2000 - 50 = 1950, not below zero, so total is 2000 - 50
            // * 5 = 1750; with count 14 it is 2000 - 140 * 14 = 40.
            int total = 2000 - count * 10 < 0 ? 0 : 2000 - (count * 10)
                    * count;
            // if there are mushrooms on the board
            // clear the board automatically
            if (tileList.size() > 0 && tileList.size() < 15) {
                for (int i = 0; i < tileList.size(); i++) {
                    mushroom = tileList.get(i);
                    // Each tile gets its index, the list size and the computed total.
                    mushroom.animateClearDelayed(mushroom, tileList.size(),
                            total, i, true, 10f / 100);
                }
            }

            // many tiles left: clear them without a delay
            else if (tileList.size() >= 15) {
                for (int i = 0; i < tileList.size(); i++) {
                    mushroom = tileList.get(i);
                    // Same call as above, but passes 0 where the smaller case passes the computed
                    // total.
                    mushroom.animateClearDelayed(mushroom, tileList.size(), 0,
                            i, true, 10f / 100);
                }
            } else {
                // An empty board adds a flat 2000 at the board's corner; this also creates
                // scoreLabel, which render needs before it can end the round.
                addScore(2000, boardX, boardY);
            }

        }
    }

    /**
     * Called from show and again on winning, so the stage that is shown is built from the final
     * score.
     */
    private void createWinStage() {
        disposeStage(winStage);
        winStage = new GameSuccessStage(game, this,
                score, targetScore, difficulty);
    }

    private void createLoseStage() {
        disposeStage(loseStage);
        loseStage = new GameOverStage(game, this,
                score);

    }

    /**
     * The score starts from the saved starting score for the difficulty, not from zero.
     */
    private void initBoard() {

        level = AppInitializer.loadLevel(difficulty);
        bestScore = AppInitializer.loadBestScore(difficulty);
        startingScore = AppInitializer.loadStartingScore(difficulty);
        score = startingScore;

        // An unknown difficulty leaves targetScore at 0 and every grid cell null.
        if ("easy".equals(difficulty)) {
            targetScore = BoardUtils.totalScore(level, 3500, 1000);
        } else if ("normal".equals(difficulty)) {
            targetScore = BoardUtils.totalScore(level, 2500, 600);
        } else if ("hard".equals(difficulty)) {
            targetScore = BoardUtils.totalScore(level, 1500, 300);
        }

        Image background = new Image(
                GameAssets.getInstance().playBackgroundRegion);
        // Centres the background on the 800 by 1280 stage and lowers it 50 units; a 700-wide image
        // lands at x = 50.
        background.setPosition((800 - background.getWidth()) / 2f,
                (1280 - background.getHeight()) / 2f - 50);
        boardStage.addActor(background);

        boardY = background.getY();
        boardX = background.getX();
        boardTop = background.getY() + background.getHeight();

        // Columns 7 to 0 and rows 8 to 0 are filled backwards; MathUtils.random bounds are
        // inclusive, so easy uses 3 tile types, normal 4 and hard 5.
        grid = new Candy[8][9];
        for (int j = 7; j >= 0; j--) {
            for (int i = 8; i >= 0; i--) {
                if ("easy".equals(difficulty)) {
                    int r = MathUtils.random(0, 2);
                    grid[j][i] = createTile(r, j, i);
                } else if ("normal".equals(difficulty)) {
                    int r = MathUtils.random(0, 3);
                    grid[j][i] = createTile(r, j, i);
                } else if ("hard".equals(difficulty)) {
                    int r = MathUtils.random(0, 4);
                    grid[j][i] = createTile(r, j, i);
                }
            }
        }

        BoardUtils.animateIntro(grid);
        // Lets render hand input to targetStage once the intro animation has settled.
        inputPending = true;
    }

    /**
     * Builds a fresh multiplexer on each call, so only the stages listed for the new state get
     * input; earlier processors see events first.
     */
    public final void switchState(int state) {
        InputMultiplexer mux = new InputMultiplexer();
        switch (state) {
            case STATE_PLAYING:

                mux.addProcessor(hudStage);
                mux.addProcessor(boardStage);
                mux.addProcessor(topBarStage);

                // Recreated before it is added, so the multiplexer holds the new roundStage rather
                // than the disposed one.
                createOverlay(0);

                mux.addProcessor(roundStage);

                this.state = state;

                started = true;
                break;

            case STATE_PAUSED:

                this.state = state;

                createOverlay(1);

                // Paused, won and lost all stop the music.
                GameAssets.getInstance().stopMusic();

                mux.addProcessor(effectStage);
                mux.addProcessor(roundStage);
                mux.addProcessor(pauseStage);
                break;

            case STATE_WON:

                this.state = state;

                createWinStage();
                createOverlay(2);

                GameAssets.getInstance().stopMusic();

                mux.addProcessor(effectStage);
                mux.addProcessor(roundStage);
                mux.addProcessor(winStage);

                ((GameSuccessStage) winStage).showAd();

                if (Settings.soundEnabled) {
                    GameAssets.getInstance().winSound.play();
                }
                break;

            case STATE_LOST:

                this.state = state;

                createLoseStage();
                createOverlay(3);

                GameAssets.getInstance().stopMusic();

                mux.addProcessor(effectStage);
                mux.addProcessor(roundStage);
                mux.addProcessor(loseStage);

                ((GameOverStage) loseStage).showAd();

                if (Settings.soundEnabled) {
                    GameAssets.getInstance().loseSound.play();
                }

                break;
            // STATE_5 and STATE_6 only store the state, leaving this screen as the sole input
            // processor and render drawing just the base stages.
            case STATE_5:
                this.state = state;
                break;
            case STATE_6:
                this.state = state;
                break;
            case STATE_INTRO:
                this.state = state;
                // The new stages are kept in fields so render and dispose can reach them.
                mux.addProcessor(introStage = new IntroStage());
                mux.addProcessor(rateStage = new MenuStage(game, this));
                break;
        }
        mux.addProcessor(this);

        // Replaces whatever processor was active, including the one render installs after the
        // intro.
        Gdx.input.setInputProcessor(mux);
    }

    /**
     * Adds amount to score at once, then flies a label toward 300 right of and 140 above the HUD
     * size; on landing HighScoreTask refreshes the scores, and 0.2 s later ScoreLabelHider clears
     * the flag render waits on.
     */
    public final void addScore(long amount, float x, float y) {

        score += amount;

        // Overwrites the field, so only the newest label's flag gates the end of the round.
        scoreLabel = new ScoreLabel("font/scorefont.fnt", true);
        scoreLabel.setValue(amount);
        scoreLabel.setPosition(x, y);
        scoreLabel.setAnimating(true);
        scoreLabel.setScale(0.5f);
        scoreLabel.rotate(90);
        scoreLabel.addAction(Actions.sequence(
                ActorActions.createFlyTo(scoreLabel,
                        new Vector2(hudStage.getWidth() + 250 + 50,
                                hudStage.getHeight() + 90 + 50)),
                Actions.run(new HighScoreTask(this)), Actions.delay(0.2f),
                Actions.run(new ScoreLabelHider(this))));
        overlayStage.addActor(scoreLabel);
    }

    /**
     * Hides the tile, shows an image from getMushroomSix at its spot on overlayStage, then clears
     * its selection.
     */
    public final void removeTile(Candy tile) {
        tile.setVisible(false);
        TextureRegion region = GameAssets.getInstance()
                .getMushroomSix();
        Image candy = new Image(region);

        candy.setPosition(tile.getX(), tile.getY());
        overlayStage.addActor(candy);

        tile.setSelected(false);
    }

    /**
     * Keeps the caller's list itself, so later changes to it are seen by render.
     */
    public final void setSelectedTiles(List<Candy> tiles) {
        this.selectedTiles = tiles;
    }

    /**
     * Needs setSelectedTiles first, as a null list throws here; adding a tile to overlayStage
     * takes it out of its current parent, so it draws above the board beside a centred explosion.
     */
    public final void showSelectedTiles() {
        for (int i = 0; i < selectedTiles.size(); i++) {
            Candy mushroom = selectedTiles.get(i);
            mushroom.setSelected(true);
            ExplosionActor expl = new ExplosionActor(mushroom);
            expl.setPosition(
                    mushroom.getX() + mushroom.getWidth() / 2,
                    mushroom.getY()
                            + mushroom
                            .getHeight() / 2);
            overlayStage.addActor(mushroom);
            overlayStage.addActor(expl);
        }
    }

    /**
     * Unlike addScore, saves a new best and updates the HUD before the label flies, removes the
     * label once it lands, and leaves scoreLabel untouched, so it never gates the round end.
     */
    public final void addFinalScore(long amount, float x, float y) {
        score += amount;
        final ScoreLabel finalLabel = new ScoreLabel(
                "font/scorefont.fnt", false);
        finalLabel.setValue(amount);
        finalLabel.setScale(0.5f);
        finalLabel.setPosition(x, y);
        finalLabel.addAction(Actions.sequence(ActorActions
                        .createFlyTo(finalLabel,
                                new Vector2(hudStage.getWidth() + 250 + 50,
                                        hudStage.getHeight() + 90 + 50)),
                Actions.run(new ActorRemover(this, finalLabel))));
        if (score > bestScore) {
            bestScore = score;
            AppInitializer.saveBestScore(bestScore, difficulty);
        }
        ((ScoreStage) hudStage).updateScores(score, bestScore);
        overlayStage.addActor(finalLabel);
    }

    public final List<Candy> getSelectedTiles() {
        return this.selectedTiles;
    }

    /**
     * Stages that were never built are skipped by disposeStage.
     */
    @Override
    public final void dispose() {
        disposeStage(backgroundStage);
        disposeStage(hudStage);
        disposeStage(boardStage);
        disposeStage(pauseStage);
        disposeStage(loseStage);
        disposeStage(winStage);
        disposeStage(roundStage);
        disposeStage(topBarStage);
        disposeStage(overlayStage);
        disposeStage(effectStage);
        disposeStage(rateStage);
        disposeStage(introStage);
        disposeStage(targetStage);
    }

    @Override
    public final void hide() {
    }

    @Override
    public final boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public final boolean keyTyped(char character) {
        return false;
    }

    @Override
    public final boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public final boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public final void pause() {
    }

    /**
     * Base stages are acted and drawn back to front, effectStage lowest and overlayStage highest,
     * before the current state's own stages.
     */
    @Override
    public final void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        updateStage(effectStage, delta);
        updateStage(backgroundStage, delta);
        updateStage(boardStage, delta);
        updateStage(topBarStage, delta);
        updateStage(hudStage, delta);
        updateStage(targetStage, delta);
        updateStage(overlayStage, delta);

        switch (state) {
            case STATE_PLAYING:

                updateStage(roundStage, delta);

                // Runs once after the intro settles: input then goes only to effectStage,
                // targetStage and this screen.
                if (BoardUtils.allSettled(grid) && inputPending) {
                    InputMultiplexer multipl = new InputMultiplexer();
                    targetStage.buildLayout();
                    multipl.addProcessor(effectStage);
                    multipl.addProcessor(targetStage);
                    multipl.addProcessor(this);
                    Gdx.input.setInputProcessor(multipl);
                    inputPending = false;
                }
                // Runs on every playing frame, before the end test below.
                BoardUtils.slideTiles(selectedTiles, grid);
                // The round ends only when nothing is selected and no move is left.
                if (BoardUtils.noneSelected(selectedTiles)
                        && BoardUtils.noTilesSelected(grid)
                        && BoardUtils.noMoves(grid)) {
                    collectTiles();
                    // Waits for the leftover tiles to clear and the last addScore label to land
                    // before deciding.
                    if (BoardUtils.noneSelected(tileList)
                            && scoreLabel != null
                            && !scoreLabel.isAnimating()) {
                        // A score equal to the target counts as a loss.
                        if (score > targetScore) {
                            // Levels 3, 6 and 9 show the bonus intro once instead of the win
                            // stage; later frames then run STATE_INTRO.
                            if (!bonusShown && level % 3 == 0 && level < 10) {
                                switchState(STATE_INTRO);
                                bonusShown = true;
                            } else {
                                switchState(STATE_WON);
                            }
                        } else {
                            switchState(STATE_LOST);
                        }
                    }
                }
                break;
            case STATE_PAUSED:

                // effectStage was already drawn first; drawing it again here puts it above the
                // board and HUD, under the pause and round stages.
                updateStage(effectStage, delta);
                updateStage(pauseStage, delta);
                updateStage(roundStage, delta);
                break;
            case STATE_WON:

                updateStage(effectStage, delta);
                updateStage(winStage, delta);
                updateStage(roundStage, delta);
                break;
            case STATE_LOST:

                updateStage(effectStage, delta);
                updateStage(loseStage, delta);
                updateStage(roundStage, delta);
                break;
            case STATE_INTRO:
                updateStage(introStage, delta);
                updateStage(rateStage, delta);
                break;
        }
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final boolean scrolled(int amount) {
        return false;
    }

    /**
     * Order matters: initBoard needs boardStage, targetStage needs the targetScore that initBoard
     * sets, and hudStage needs topBarStage.startY.
     */
    @Override
    public final void show() {

        backgroundStage = new Stage(800, 1280, false);
        boardStage = new Stage(800, 1280, true);
        overlayStage = new Stage(800, 1280, true);
        // Gives mainInput below a roundStage to add.
        createOverlay(0);

        effectStage = new LoadingStage();

        pauseStage = new GameScreenBase(game, this);

        Image backgr = new Image(
                GameAssets.getInstance().menuBackgroundRegion);
        backgr.setPosition(0, 0);
        backgroundStage.addActor(backgr);

        initBoard();

        targetStage = new ScoreStage2(targetScore,
                this);

        topBarStage = new PauseStage(game, this, boardTop);
        hudStage = new ScoreStage(game, this, level,
                targetScore, bestScore, startingScore, topBarStage.startY);
        createWinStage();
        createLoseStage();

        // First input routing, kept until render hands input to targetStage once the intro
        // settles.
        mainInput = new InputMultiplexer();
        mainInput.addProcessor(topBarStage);
        mainInput.addProcessor(boardStage);
        mainInput.addProcessor(hudStage);
        mainInput.addProcessor(roundStage);
        mainInput.addProcessor(this);

        Gdx.input.setInputProcessor(mainInput);
    }

    @Override
    public final boolean touchDown(int screenX,
                                   int screenY,
                                   int pointer,
                                   int button) {
        return false;
    }

    @Override
    public final boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public final boolean touchUp(int screenX,
                                 int screenY,
                                 int pointer,
                                 int button) {
        return false;
    }
}
