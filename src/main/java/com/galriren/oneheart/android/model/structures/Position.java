package com.galriren.oneheart.android.model.structures;

import com.badlogic.gdx.math.Rectangle;

import java.io.Serializable;

/**
 * A point of the screen's texture coordinates. add, sub, bound and clear change this position and
 * return it, so calls can be chained.
 */
public class Position implements Serializable {

    public int x;
    public int y;

    public Position() {
    }

    public Position(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Position(Position position) {
        this(position.x, position.y);
    }

    public Position clear() {
        x = 0;
        y = 0;
        return this;
    }

    public Position add(Position position) {
        x += position.x;
        y += position.y;
        return this;
    }

    public Position sub(Position position) {
        x -= position.x;
        y -= position.y;
        return this;
    }

    /**
     * Moves the position to the nearest point inside the rectangle.
     */
    public Position bound(Rectangle rectangle) {
        x = (int) Math.max(rectangle.x, Math.min(x, rectangle.x + rectangle.width));
        y = (int) Math.max(rectangle.y, Math.min(y, rectangle.y + rectangle.height));
        return this;
    }

    /**
     * Length of the vector from the origin to this position
     */
    public float distance() {
        return (float) Math.sqrt((double) x * x + (double) y * y);
    }

    public float distanceFrom(Position position) {
        float dx = x - position.x;
        float dy = y - position.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Position))
            return false;
        Position position = (Position) object;
        return x == position.x && y == position.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }
}
