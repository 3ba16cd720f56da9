/*
 * Assigns int identifiers to reactions: Sister to DontKnow run 76 to 79, and Ghost reuses 25, the
 * value of Movies.Ghost.
 */
package com.galriren.oneheart.android.configuration.consts.identifiers;

public final class Reactions {

	public final static int Sister = 76;
	public final static int Scream = 77;
	public final static int Kidnapper = 78;
	public final static int DontKnow = 79;
	public final static int Ghost = 25;
}
