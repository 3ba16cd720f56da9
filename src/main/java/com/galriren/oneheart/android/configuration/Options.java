package com.galriren.oneheart.android.configuration;

/**
 * Interface to map for sort of different options loader, for example 
 * one used XML configuration, other one binary. Those loaders will 
 * each have their functionality, but must implement those following
 * abstract methods.
 * 
 */
public interface Options
{
	
	/**
	 * {@link Enum} with possible fields that may exist in game's 
	 * preferences file.
	 */
	public static enum Field
	{
		/**
		 * {@link Float} identifier indicating value (from range <0, 1>)
		 * between minimal and maximal {@link Sound} level.
		 */
		VoiceVolume,
		/**
		 * {@link Float} identifier indicating value (from range <0, 1>)
		 * between minimal and maximal {@link Music} level.
		 */
		MusicVolume,
		/**
		 * {@link Boolean} identifier indicating if check of consistency
		 * could be done in the middle of app's work when some risky 
		 * operation is done.
		 */
		ChecksumRisky,
		/**
		 * {@link Boolean} identifier indicating if file should be checked
		 * on start up.
		 */
		ChecksumSolid,
		/**
		 * {@link Boolean} identifier indicating if user has rated the game.
		 */
		WasRated
	}
	
	/**
	 * Getter for field which reports if game's was rated.
	 * @return true if user was flattered, false in other case
	 */
	public boolean getWasRated();
	/**
	 * Getter for field which reports from what level of maximum voice 
	 * should be played to make 100% audible, range <0, 1>.
	 * @return percentage level of maximum {@link Sound} volume 
	 */
	public float getVoiceVolume();
	/**
	 * Getter for field which reports from what level of maximum music 
	 * should be played to make 100% audible, range <0, 1>.
	 * @return percentage level of maximum {@link Music} volume 
	 */
	public float getMusicVolume();
	/**
	 * Getter for field which reports if game's executable file should
	 * be checked always.
	 * @return true if executable must match checksum, false in other case
	 */
	public boolean getChecksumSolid();
	/**
	 * Getter for field which reports if game's executable file should
	 * be checked when applet jumps into critical section. 
	 * @return true if checked file must match checksum, false in other case
	 */
	public boolean getChecksumRisky();
	
	/**
	 * Saves game's config in permanent storage. This file keeps saved sound's 
	 * levels. Status of rating and checksum option are also saved. Simply
	 * speaking, it needs to has all that will be needed after restart.
	 * @throws Exception
	 * throws when fails to open or create new file
	 */
	public void savePreferences() 
			throws Exception;
	
	/**
	 * Sets field in program's configuration according to <code>field</code>.
	 * Different types can be passed as newValue, depending on field enum.
	 * @param field
	 * enum indicating field in configuration to edit
	 * @param newValue
	 * value the field should obtain, should match type in {@link Field}
	 */
	public void setPreferenceField(Field field, Object newValue);
 	
}
