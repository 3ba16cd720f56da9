package com.galriren.oneheart.android.model.wrappers;

import com.galriren.oneheart.android.configuration.data.DataDescription;
import com.galriren.oneheart.android.screens.OneHeart;

/**
 * Abstract wrapper class providing additional behavior to {@link DataDescription} objects.
 *
 * @param <T> {@link DataDescription} child type managed by this class
 */
public abstract class Wrapper<T extends DataDescription, U extends Wrapper> {

    protected final OneHeart game;

    public Wrapper(OneHeart game) {
        this.game = game;
    }

    /**
     * U is the concrete wrapper type, so setDescription can return it for chaining. The second
     * form takes its description from another wrapper of that type.
     */
    public abstract U setDescription(T description);
    public abstract U setDescription(U wrapper);

    /**
     * Get wrapper ID.
     *
     * @return wrapper ID
     */
    public abstract int getId();

}
