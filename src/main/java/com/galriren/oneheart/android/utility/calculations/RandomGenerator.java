/*
 * Module wrapping one java.util.Random instance for program-wide draws.
 */
package com.galriren.oneheart.android.utility.calculations;

import com.galriren.oneheart.android.module.Module;

import java.util.Random;

public class RandomGenerator extends Module {

    private final Random random = new Random();

    public RandomGenerator() {
    }

    /**
     * Returns 0 to n - 1; Random throws IllegalArgumentException when n is not positive.
     */
    public int generateInteger(int n){
        return random.nextInt(n);
    }

    public float generateFloat(){
        return random.nextFloat();
    }

    public boolean generateBoolean(){
        return random.nextBoolean();
    }

    /**
     * Standard normal draw with mean 0 and deviation 1, narrowed to float.
     */
    public float nextGaussian(){
        return (float)random.nextGaussian();
    }
}
