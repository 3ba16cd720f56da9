/*
 * Turns packed ids into animations. It looks up a class in the animation package under the name
 * the converter gives for the id, and falls back to a plain regular Animation when no such class
 * exists. Instances reporting isPooled after templateCreate are cached under the packed id and
 * returned again; the cache is finalized and emptied on game reset and on dispose.
 */
package com.galriren.oneheart.android.animation.control;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.IntMap;
import com.galriren.oneheart.android.configuration.NameConverter;
import com.galriren.oneheart.android.module.Module;
import com.galriren.oneheart.android.screens.OneHeart;

import java.lang.reflect.Constructor;

public class AnimationManager extends Module {

    private final IntMap<Animation> pool;

    private NameConverter converter;

    public AnimationManager() {
        super();
        pool = new IntMap<Animation>();
    }

    @Override
    public void initialize(OneHeart game) {
        super.initialize(game);

        converter = game.getNameConverter();
    }

    @Override
    public void onGameReset() {
        clearAnimationPool();
    }

    // Lower 16 bits hold the animation id, upper bits the argument.
    public Animation createAnimation(int ID_FULL) {
        int ID = ID_FULL & 0xffff;
        int argument = (ID_FULL & ~0xffff) >> 16;

        return createAnimation(ID, argument);
    }

    private Animation createAnimation(int ID, int argument) {
        Animation at = null;

        // A cached instance is returned as it is, without running templateCreate again.
        if (pool.containsKey((argument << 16) | ID)) {
            at = pool.get((argument << 16) | ID);
        } else {
            String name = converter.getName(ID);

            try {
                // The class needs a no-argument constructor. The argument is supplied before
                // templateCreate so that onCreate can already read it.
                Class<?> c = Class.forName("com.galriren.oneheart.android.animation." + name);

                Constructor<?> cons = c.getDeclaredConstructor();
                at = (Animation) cons.newInstance();

                at.supplyArgument(argument);
                at.templateCreate(ID, game);
                if (at.isPooled()) {
                    pool.put((argument << 16) | ID, at);
                }
            } catch (ClassNotFoundException e) {
                try {
                    // The fallback loads its atlas in its own constructor and is never pooled.
                    at = new Animation(ID, 0.0F, game);
                } catch (Exception e1) {
                    Gdx.app.log("Warning", "Problem in creating regular animation", e1);
                }
            } catch (Exception e) {
                // Any other failure is logged and null is returned.
                Gdx.app.log("Warning", "Animation: no animation named" + name, e);
            }
        }

        return at;
    }

    /**
     * Each pooled animation is finalized first so its atlas is unloaded and its pause registration
     * removed.
     */
    public void clearAnimationPool() {
        for (Animation a : pool.values()) {
            a.templateFinalize();
        }
        pool.clear();
    }

    @Override
    public void dispose() {
        clearAnimationPool();
    }
}
