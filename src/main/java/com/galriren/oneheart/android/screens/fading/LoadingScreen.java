/*
 * Shows ten dots chasing each other round a circle while the asset loader, serializer and themes
 * finish loading, then fades to black and hands control to a target screen. Callers pick the
 * target with launch and can register three kinds of functors. Initial functors run once on the
 * first update after restart. Update functors are polled once all three loaders report done.
 * Cleanup functors run when blackness is reached. update advances a looping timer, and draw uses
 * it to place copies of one dot animation along a circular curve built in initialize.
 */
package com.galriren.oneheart.android.screens.fading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.galriren.oneheart.android.animation.control.Animation;
import com.galriren.oneheart.android.model.code.Function;
import com.galriren.oneheart.android.model.structures.Curve;
import com.galriren.oneheart.android.model.structures.Position;
import com.galriren.oneheart.android.screens.AutoScreen;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;

public class LoadingScreen extends FadingScreen
{
    /* CONSTANTS */
    private final ScreenType type = ScreenType.LoadingScreen;
    private final static int DISTANCE_PER_POINT = 3;
    private final static int CIRCLE_COUNT = 10;
    private final static int RADIUS = 87;
    /**
     * Divides delta before it reaches the dot animation, so its frames advance at one third of
     * real time.
     */
    private final static float TIME_SLOW = 3.0f;
    /**
     * Phase offset between consecutive dots: dot i is shifted by 0.23*i seconds. Ten dots
     * therefore span about 2.3 s, which equals ANIMATION_TIME, so they spread evenly round the
     * loop.
     */
    private final static float TIME_INTERVAL = 0.22999999f;
    /**
     * Period of animation_time; update wraps the timer at this value and draw normalises each
     * dot's phase by it.
     */
    private final static float ANIMATION_TIME = 2.3f;
    private final static float BLACK_TIME = 0.1f;
    private Animation loadingDot;
    private float animation_time = 0;
    private Curve curve;

/*  LOCAL VARIABLES  */
// flag
    private boolean isFirstLoop = false;
// loading
    private boolean isLoaded = false;
    /**
     * Set by launch when it receives null; onReachBlackness then runs the cleanup functors without
     * switching screens.
     */
    private boolean noScreen = false;
    /**
     * Initial functors only fire after restart, because isFirstLoop starts false and restart is
     * the only place that sets it true.
     */
    private final Array<Function> initialFunctors = new Array<>(false, 2);
    private final Array<Function> updatedFunctors = new Array<>(false, 2);
// next screen
    private AutoScreen nextScreen;
// cleanup
    private final Array<Function> cleanupFunctors = new Array<>(false, 2);

    @Override
    public ScreenType getType()
    {
        return type;
    }

    @Override
    protected void initialize()
    {
// calculate curve
        Position position = new Position();
        position.x = 870;
        position.y = 489;
        // Circle of RADIUS 87 centred at (870, 489); draw indexes its points by phase.
        curve = new Curve(calculator.circleCurve(position, RADIUS, DISTANCE_PER_POINT));
// animation set up
        loadingDot = pool.createAnimation(11);

// make sure that animation is loaded if it wasn't
        loader.finishLoading();
// set up loading animation
        loadingDot.setLooping(true);
        loadingDot.templatePlay();
// disable music during loading by default
        HANDLE_MUSIC = false;
// set up black time
        setBlackTime(BLACK_TIME);
    }

    @Override
    public void restart()
    {
        animation_time = 0.0f;
        isLoaded = false;
        isFirstLoop = true;
    }

    @Override
    protected void executeButtonPressed()
    {

    }

    @Override
    protected void executeCursorHover(Position position)
    {

    }

    /**
     * A null argument does not clear an earlier nextScreen; it only sets noScreen, so the stored
     * screen is ignored.
     */
    public void launch(AutoScreen nextScreen)
    {
        if (nextScreen==null)
            noScreen = true;
        else
        {
            noScreen = false;
            this.nextScreen = nextScreen;
        }
    }

    public void addOnInitialFunction(Function functor) {initialFunctors.add(functor);}
    public void addOnUpdatedFunction(Function functor) {updatedFunctors.add(functor);}
    public void addOnCleanupFunction(Function functor) {cleanupFunctors.add(functor);}

    @Override
    protected void executeCursorPressed(Position position)
    {

    }

    @Override
    protected void executeCursorTrailed(Position position)
    {

    }

    @Override
    protected void executeCursorDwelled(Position position)
    {

    }

    @Override
    protected void executeCursorDragOut(Position position)
    {

    }

    @Override
    protected void executeCursorGrasped(Position position)
    {

    }

    @Override
    protected void executeCursorClicked(Position position)
    {

    }

    @Override
    protected void executeCursorErected(Position position)
    {

    }

    /**
     * Logs an error only when a screen is expected but none was given. Otherwise the cleanup
     * functors run with argument 0 and are cleared, so each fires at most once.
     */
    @Override
    protected void onReachBlackness(float delta)
    {
// if the next screen was not specified, log an error
        if (noScreen==false && nextScreen==null)
            Gdx.app.log("Error", "Loading screen has no subsequent screen set.");
        else
        {
// otherwise execute all cleanup functors
            for (Function functor : cleanupFunctors)
                functor.execute(0);
            cleanupFunctors.clear();
// and set the next screen
            if (noScreen==false)
                game.setScreen(nextScreen);
        }
    }

    @Override
    public void update(float delta)
    {
// initial functors
        if (isFirstLoop==true)
        {
            isFirstLoop = false;
            for (Function functor : initialFunctors)
                functor.execute(0);
            initialFunctors.clear();
        }
// running animations
        animation_time += delta;
        // Keeps the timer within [0, 2.3); for example 2.2 + 0.2 = 2.4 wraps to 0.1.
        animation_time = animation_time % ANIMATION_TIME;
        loadingDot.templateUpdate(delta/TIME_SLOW);
// updating loaders
        if (isLoaded==false &&
            loader.update() == true &&
            serializer.update() == true &&
            themes.update(delta) == true)
        {
// mark as loaded only if all updates were successful
            boolean areAllUpdatedFunctorsPassed = true;
            // The functors receive delta in milliseconds (0.016 s becomes 16). Once one returns
            // false, the && short-circuits and later functors are not executed this frame. The
            // whole list, including ones that passed, is retried on the next update while isLoaded
            // is false.
            for (Function functor : updatedFunctors)
            {
                if (areAllUpdatedFunctorsPassed==true &&
                        functor.execute((int)(delta*1000)) == true)
                    areAllUpdatedFunctorsPassed = true;
                else
                    areAllUpdatedFunctorsPassed = false;
            }
            if (areAllUpdatedFunctorsPassed==true)
            {
                updatedFunctors.clear();
                // isLoaded stops further polling. fadeAway begins the fade that ends in
                // onReachBlackness.
                isLoaded = true;
                fadeAway();
            }
        }
    }

    @Override
    public void draw()
    {
// render to buffer
        buffer.begin();
// clear buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
// render circle points
        batch.begin();
        Vector2 position;
        int index;
        for (int i = 0; i != CIRCLE_COUNT; ++i)
        {
            // Dot phase is (animation_time + 0.23*i) mod 2.3, scaled to a curve index. With 100
            // points, animation_time 1.0 and i = 3: 1.69 / 2.3 * 99 ≈ 72.7, giving index 72.
            index = (int)(
                    ((animation_time + (TIME_INTERVAL*i))%ANIMATION_TIME) / ANIMATION_TIME *
                    (curve.size()-1));
            position = curve.get(index);
            loadingDot.setPosition((int)position.x, (int)position.y);
            loadingDot.drawRegular(batch);
        }
        // Drawn after the dots in the same batch so the fade overlay covers them.
        drawDarkness();
        batch.end();
        buffer.end();
// draw the result
        drawToScreen();
    }
}
