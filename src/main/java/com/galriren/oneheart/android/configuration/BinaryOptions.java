package com.galriren.oneheart.android.configuration;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.screens.OneHeart;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerFactoryConfigurationError;

/**
 * Management class for program's options. Set and get configuration not 
 * within game, but in a binary file. Stored information can be obtained 
 * by appropriate getters.</br></br>
 * 
 * <strong>Changes in fields may influence on saved configuration.</strong>
 * This is not XML configuration, where order of labels does not matter. 
 * Here corresponding configuration from last program's version would be 
 * read, but that may not be the one expected. Follow those rules:</br>
 * <ul><li>any change in type of stored data makes application crash,</li>
 * <li>inserting field inside will change meaning of further one, so it's
 * possible only when field has no effect on game,</li>
 * <li>removing field may produce some problems like mistaken sound's 
 * volumes (field which is closer to affect).</li></ul>
 * 
 */

public class BinaryOptions 
				extends com.galriren.oneheart.android.module.Module implements Configurable, Options
{
	/**
	 * Values are stored boxed: Boolean for WasRated, ChecksumSolid and ChecksumRisky, and Float
	 * for the two volumes. The getters cast to exactly these types, so a value of any other type
	 * put here makes its getter fall back to the default.
	 */
	final Map<Field, Object> configuration = new HashMap<>(5);
	
	/**
	 * Prepares class to work with game data. Sets it fields.
	 * @param mainInstance
	 * instance of running game
	 */
	@Override public void initialize(OneHeart mainInstance)
	{
		super.initialize(mainInstance);
	}

	/**
	 * Reads recorded (in binary file) configuration. Contains procedure of 
	 * loading game and sounds volume from configuration file. These 
	 * parameters are saved when user leaves main menu, so last user's options
	 * are loaded on game start. If it fails, default options are set. 
	 * It can be caused by missing configuration file (never saved it). 
	 * @param names
	 * {@link NameConverter} instance to generate names for unique 
	 * resources
	 */
	@Override 
	public void configure(NameConverter names) 
	{
		try
		{
			FileHandle options = Gdx.files.local("preferences");
			InputStream optionsStream = options.read();
			
			// The five reads must keep the exact order and types used in savePreferences, because
			// the binary file holds no field names: WasRated, VoiceVolume, MusicVolume,
			// ChecksumSolid, ChecksumRisky.
			Input in = new Input(optionsStream);
			try
			{
				configuration.put(Field.WasRated, in.readBoolean());
				configuration.put(Field.VoiceVolume, in.readFloat());
				configuration.put(Field.MusicVolume, in.readFloat());
				configuration.put(Field.ChecksumSolid, in.readBoolean());
				configuration.put(Field.ChecksumRisky, in.readBoolean());
			}
			finally
			{
				in.close();
			}
		}
		catch(Exception e)
		{
			// If reading stops partway, some fields may already hold values from the file. All
			// five are overwritten here, so a short or damaged file never leaves file values mixed
			// with defaults.
			configuration.put(Field.WasRated, false);
			configuration.put(Field.VoiceVolume, 0.8f);
			configuration.put(Field.MusicVolume, 1.0f);
			configuration.put(Field.ChecksumSolid, false);
			configuration.put(Field.ChecksumRisky, false);
		}

		// Runs after both branches, so the defaults also reach the players and the menu when the
		// file is missing.
		themes.setMaxVolume( getMusicVolume() );
		sounds.setMaxVolume( getVoiceVolume() );
		menu.setMusicPointer( getMusicVolume() );
		menu.setVoicePointer( getVoiceVolume() );
	}
	
	/**
	 * Saves game's config in binary file. This file keeps saved sound's 
	 * levels. Status of rating and checksum option are also here. Simply
	 * speaking, it has all that will be needed on further usage.
	 * @throws TransformerFactoryConfigurationError
	 * throws by JAXP while creating saver
	 * @throws Exception
	 * throws when fails to open or create new file
	 */
	@Override public void savePreferences() 
			throws TransformerFactoryConfigurationError, Exception
	{	
		FileHandle file = Gdx.files.local("preferences");
		
		// false means the file is truncated and rewritten, not appended to.
		Output stats = new Output(file.write(false));
		// Same order as configure reads. Changing one side alone shifts every later field.
		stats.writeBoolean( getWasRated() );
		stats.writeFloat( getVoiceVolume() );
		stats.writeFloat( getMusicVolume() );
		stats.writeBoolean( getChecksumSolid() );
		stats.writeBoolean( getChecksumRisky() );
		stats.close();
	}
	
	/**
	 * Reports if game was rated.
	 * @return true if user was flattered, false in other case
	 */
	@Override public boolean getWasRated()
	{
		boolean wasRated = false;
		// A missing key gives null, and unboxing it throws NullPointerException. A wrong stored
		// type throws ClassCastException. Both are caught and the default is kept, and the other
		// getters behave the same way.
		try {wasRated = (Boolean)configuration.get(Field.WasRated);}
		catch (RuntimeException e) { }
		return wasRated;
	}

	/**
	 * Reports from what level of maximum voice should be played
	 * to make 100% audible.
	 * @return percentage level of maximum {@link Sound} volume 
	 */
	@Override public float getVoiceVolume()
	{
		float voiceLvl = .8f;
		try {voiceLvl = (Float)configuration.get(Field.VoiceVolume);}
		catch (RuntimeException e) { }
		return voiceLvl;
	}
	
	/**
	 * Reports from what level of maximum music should be played
	 * to make 100% audible.
	 * @return percentage level of maximum {@link Music} volume 
	 */
	@Override public float getMusicVolume()
	{
		float musicLvl = 1.0f;
		try {musicLvl = (Float)configuration.get(Field.MusicVolume);}
		catch (RuntimeException e) { }
		return musicLvl;
	}
	
	/**
	 * Reports if game's executable file should be checked always.
	 * @return true if saved file must match checksum, false in other case
	 */
	@Override public boolean getChecksumSolid()
	{
		boolean solid = false;
		try {solid = (Boolean)configuration.get(Field.ChecksumSolid);}
		catch (RuntimeException e) { }
		return solid;
	}
	
	/**
	 * Reports if game's executable file should be checked on 
	 * critical actions. 
	 * @return true if checked game must match checksum, false in other case
	 */
	@Override public boolean getChecksumRisky()
	{
		boolean risk = false;
		try {risk = (Boolean)configuration.get(Field.ChecksumRisky);}
		catch (RuntimeException e) { }
		return risk;
	}



	/**
	 * Sets field in program's configuration according to <code>field</code>.
	 * Different types can be passed as newValue, depending on field enum.
	 * @param field
	 * enum indicating field in configuration to edit
	 * @param newValue
	 * value the field should obtain, should match type in {@link Field}
	 */
	@Override public void setPreferenceField(Field field, Object newValue)
	{
		// No type check is done here. A value of the wrong type only shows up later, when the
		// matching getter returns its default.
		configuration.put(field, newValue);
	}



}
