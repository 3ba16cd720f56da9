package com.galriren.oneheart.android.screens;

/**
 * Enumeration of all kinds of screen which are used in the game.
 */
public enum ScreenType {
	/**
	 * AutoScreen and DemoScreen have no case in getScreen, so it returns null for them.
	 */
	AutoScreen,
	TitleScreen,
	
	DemoScreen,
	LoadingScreen,
	
	GameScreen,
	IntermediateScreen,
	MovieScreen,
	
	TutorialScreen,
	InitializationScreen,
}
