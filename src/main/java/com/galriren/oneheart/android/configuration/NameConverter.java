package com.galriren.oneheart.android.configuration;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.galriren.oneheart.android.configuration.consts.Consts;
import com.galriren.oneheart.android.screens.OneHeart;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.List;
import java.util.Map;

/**
 * Used to convert resources' names to unique IDs and back. One name can 
 * be converted to one ID and will only.
 * 
 * 
 */
public class NameConverter extends com.galriren.oneheart.android.module.Module
{
	public static final String IDS_FILE_NAME = "identifiersL";
	public static final String MAP_FILE_NAME = "identifiersM";
	
	/**
	 * A name's position in this list is its ID, and the map holds the reverse lookup.
	 */
	private List<String> identifiersL;
	private Map<String, Integer> identifiersM;
	
	
	/**
	 * Prepares class to work with game data. Sets it fields, and loads
	 * identifiers data.
	 * @param mainInstance
	 * instance of running game
	 */
	@Override @SuppressWarnings("unchecked")
	public void initialize(OneHeart mainInstance)
	{
		super.initialize(mainInstance);
		
		FileHandle fileWrapper;
		Object content;

		fileWrapper = Gdx.files.internal(NameConverter.IDS_FILE_NAME);
		ObjectInputStream ois = null;
		try 
		{
			ois = new ObjectInputStream(fileWrapper.read());
			content = ois.readObject();
			
			// Content of any other type leaves the field null, and every lookup then falls back to
			// its error value.
			if(content instanceof List<?>) {
				identifiersL = ((List<String>)content);
			}
		}
		catch (IOException ie)
		{ 
			Gdx.app.log("Error", "Identifiers list couldn't be loaded or " 
					+ "it does not exist.");
		}
		catch (ClassNotFoundException cnfe)
		{ 
			Gdx.app.log("Error", "Identifiers list had been exported "
															+ "to undefined class.");
		}
		finally
		{
			if(ois != null)
			{
				try { ois.close(); } 
				catch (IOException e) 
				{ Gdx.app.log("Warning", 
						"Cannot close " + IDS_FILE_NAME + " file.", e); }
			}
		}
		
		fileWrapper = Gdx.files.internal(NameConverter.MAP_FILE_NAME);
		ois = null;
		try 
		{
			ois = new ObjectInputStream(fileWrapper.read());
			content = ois.readObject();
			
			if(content instanceof Map<?, ?>) {
				identifiersM = ((Map<String, Integer>)content);
			}
		}
		catch (IOException ie)
		{ 
			Gdx.app.log("Error", "Identifiers map couldn't be loaded "
					+ "or it does not exist.");
		}
		catch (ClassNotFoundException cnfe)
		{ 
			Gdx.app.log("Error", "Identifiers map had been exported "
															+ "to undefined class.");
		}
		finally 
		{
			if(ois != null)
			{
				try { ois.close(); } 
				catch (IOException e) 
				{ Gdx.app.log("Warning", 
						"Cannot close " + MAP_FILE_NAME + " file.", e); }
			}
		}
	}
	

	/**
	 * Gets resources name for specified ID.
	 * @param identifier
	 * numerical ID to get specific name
	 * @return string with Name of resource
	 */
	public String getName(int identifier)
	{
		String name;
		// An ID outside the list, or a list that never loaded, gives an empty name. IDs accepted
		// by Consts.isNullId are not logged.
		try { name = identifiersL.get(identifier); }
		catch (Exception e) 
		{ 
			name = "";
			if(!Consts.isNullId(identifier)) 
			{
				Gdx.app.log("Error", "no ID: " + identifier); 
			}
		}

		return name;
	}
	
	/**
	 * Gets ID for specified resources name.
	 * @param name
	 * string identifier to get specific ID
	 * @return numerical ID of object with passed name
	 */
	public int getId(String name)
	{
		int ID;
		// For an unknown name, get returns null and unboxing it throws. The caught exception turns
		// into -1.
		try { ID = identifiersM.get(name); }
		catch (Exception e) 
		{ 
			Gdx.app.log("Error", "No name: " + name); 
			ID = -1;
		}
		
		return ID;
	}
	
	/**
	 * Prints out names that are in game and their IDs.
	 */
	public void writeMeOut()
	{
		// Both collections must be loaded. Each line shows a name, its ID and the name read back
		// at that ID, so any mismatch between the two files shows up here.
		for (String name : identifiersL) 
		{
			Integer id = identifiersM.get(name);
			if (id != null)
				System.out.println(name + ": " + id + " -> " + identifiersL.get(id));
		}
	}
	
}
