/*
 * Resets the game on the first render after `show` by calling `onGameReset` on all 51 modules and
 * changing to location 1243 without a blackout. On later frames it advances the loader and the
 * location, and once the location is ready it switches to the faded-in title screen.
 */
package com.galriren.oneheart.android.screens.utility;

import com.galriren.oneheart.android.model.location.ChangeFlag;
import com.galriren.oneheart.android.screens.AutoScreen;
import com.galriren.oneheart.android.screens.FadingScreen;
import com.galriren.oneheart.android.screens.ScreenType;

import java.util.EnumSet;

public class IntermediateScreen extends AutoScreen
{
    private final ScreenType type = ScreenType.IntermediateScreen;
    private boolean isConfigured = false;

    public ScreenType getType()
    {
        return type;
    }

    @Override
    public void render(float delta)
    {
        // The reset runs in its own frame; `show` clears the flag, so each visit resets again.
        if(!isConfigured)
        {
            for (int x = 0; x != 51; ++x)
            {
                game.getModule(x).onGameReset();
            }
            location.changeLocation(1243, EnumSet.of(ChangeFlag.NoBlackout));

            isConfigured = true;
        }
        else
        {
            // The location updates only on frames where `loader.update` returns true.
            if (loader.update())
            {
                location.update(delta);

                if (location.isReady())
                {
                    FadingScreen next = (FadingScreen) game.getScreen(ScreenType.TitleScreen);

                    next.restart();
                    next.fadeInto();
                    game.setScreen(next);
                }
            }
        }
    }

    @Override
    public void show()
    {
        isConfigured = false;
    }
}
