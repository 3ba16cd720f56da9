package com.galriren.oneheart.android.configuration;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.StreamUtils;
import com.galriren.oneheart.android.interfaces.Configurable;
import com.galriren.oneheart.android.screens.OneHeart;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Management class for program's options. Set and get configuration not within 
 * game, but in xml file. That makes it more suggestive then binary one, because
 * there's no need to care for correct positions in saved data.</br>
 * Stored information can be obtained by appropriate getters.
 * 
 */

public class XmlOptions extends com.galriren.oneheart.android.module.Module implements Configurable, Options
{
	/**
	 * Values are kept as text, keyed by the tag names of preferences.xml. setPreferenceField, the
	 * getters, savePreferences and createPreferencesFile must all use the same names.
	 */
	final Map<String, String> configuration = new HashMap<>(5);
	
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
	 * Reads recorded (in XML file) configuration. Contains procedure of 
	 * loading game and sounds volume from configuration file. These 
	 * parameters are saved when user leaves main menu, so last user's options
	 * are loaded on game start. If it fails, a default configuration file 
	 * is created. It can be caused by missing configuration file (never saved it). 
	 * @param names
	 * {@link NameConverter} instance to generate names for unique 
	 * resources
	 */
	@Override 
	public void configure(NameConverter names) 
	{
		FileHandle preferences;
		
		try
		{
			// Defaults go in before parsing, so any tag missing from the file keeps them. The
			// checksum keys get no default, and their getters read null as false.
			configuration.put("was_rated", "false");
			configuration.put("music_volume", "0.5");
			configuration.put("voice_volume", "0.5");
			preferences = Gdx.files.local("preferences.xml");
			new XmlReader()
			{
				// Holds the names of the tags that are currently open. Text is filed under the
				// innermost one, so <preferences><music_volume>0.7</music_volume></preferences>
				// stores music_volume as "0.7".
				private Array<String> stack = new Array<String>(8);
				@Override protected void open(String name)
				{
					stack.add(name);
				}
				@Override protected void text(String text)
				{
					String preference = stack.peek();
					configuration.put(preference, text);
				}
				@Override protected void close()
				{
					stack.pop();
				}
			}.parse(preferences);
		}
		catch(Exception e)
		{
			// Any parse failure, including a missing file, rewrites the file with defaults. The
			// map keeps the defaults put above plus any values parsed before the failure.
			preferences = Gdx.files.local("preferences.xml");
			createPreferencesFile(preferences);
		}

		// Runs after both branches, so the sound players and the menu get values even when loading
		// fails.
		themes.setMaxVolume( getMusicVolume() );
		sounds.setMaxVolume( getVoiceVolume() );
		menu.setMusicPointer( getMusicVolume() );
		menu.setVoicePointer( getVoiceVolume() );
	}
	
	/**
	 * Saves game's configuration in XML file. In this file there remain 
	 * saved sound's levels. Status of rating and checksum option are also 
	 * here. Simply speaking, it has all that will be needed on further usage.
	 * @throws TransformerFactoryConfigurationError
	 * throws by JAXP while creating saver
	 * @throws ParserConfigurationException
	 * possible error of reading file
	 * @throws SAXException
	 * possible error of XML file structure
	 * @throws IOException
	 * possible error of file reading
	 */
	@Override public void savePreferences() 
			throws TransformerFactoryConfigurationError, Exception
	{
		
		Document settings;
		DocumentBuilderFactory dbf;
		DocumentBuilder db;
		FileHandle file;
		
		dbf = DocumentBuilderFactory.newInstance();
		// entity references in the preferences file are not expanded
		dbf.setExpandEntityReferences(false);
		db = dbf.newDocumentBuilder();
		
		file = Gdx.files.local("preferences.xml");
		if(!file.exists())
		{
			if(!createPreferencesFile(file)) {
				throw new Exception("No preference file.");
			}
		}
		
        InputStream is = file.read();
        try
        {
        settings = db.parse(is);
        
        // Only the first preferences element is used, and only child tags already in the file are
        // updated. A key with no matching tag is not written, and no tag is added.
        NodeList confNodes = settings.getElementsByTagName("preferences");
        Node conf = confNodes.item(0);
        NodeList parameters = conf.getChildNodes();
        for(int i = 0; i < parameters.getLength(); ++i)
        {
        	Node node = parameters.item(i);
        	if(node instanceof org.w3c.dom.Element)
        	{
        		org.w3c.dom.Element correctElement = (org.w3c.dom.Element)node;
        		
        		if(		correctElement.getTagName().equals("was_rated") 
        				&& configuration.containsKey("was_rated"))
        		{
        			correctElement.setTextContent(configuration.get("was_rated"));
        		}
        		else if(	correctElement.getTagName().equals("voice_volume") 
        				&& configuration.containsKey("voice_volume"))
        		{
        			correctElement.setTextContent(configuration.get("voice_volume"));
        		}
        		else if(	correctElement.getTagName().equals("music_volume") 
        				&& configuration.containsKey("music_volume"))
        		{
        			correctElement.setTextContent(configuration.get("music_volume"));
        		}
        		else if(	correctElement.getTagName().equals("checksum_solid") 
        				&& configuration.containsKey("checksum_solid"))
        		{
        			correctElement.setTextContent(configuration.get("checksum_solid"));
        		}
        		else if(	correctElement.getTagName().equals("checksum_risky") 
        				&& configuration.containsKey("checksum_risky"))
        		{
        			correctElement.setTextContent(configuration.get("checksum_risky"));
        		}
        	}
        }
        }
        finally
        {
            // The input stream is closed before the same file is opened again for writing below.
            is.close();
        }
        
		TransformerFactory tf = TransformerFactory.newInstance();
	    Transformer transformer = tf.newTransformer();
	    
	    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
	    
	    Source src = new DOMSource(settings);
	    // false truncates the file rather than appending to it.
	    OutputStream os = file.write(false);
	    try
	    {
	        Result result = new StreamResult(os);
	        transformer.transform(src, result);
	    }
	    finally
	    {
	        os.close();
	    }
	}
	
	private boolean createPreferencesFile(FileHandle file)
	{
		// Only parser and transformer failures turn into false. Other exceptions thrown while
		// writing the file reach the caller.
		boolean created = true;
		try
		{
			Document settings;
			DocumentBuilderFactory dbf;
			DocumentBuilder db;
			
			dbf = DocumentBuilderFactory.newInstance();
	        db = dbf.newDocumentBuilder();
	        
	        settings = db.newDocument();
	        org.w3c.dom.Element confRoot = settings.createElement("preferences");
	        settings.appendChild(confRoot);
	        
	        org.w3c.dom.Element rated = settings.createElement("was_rated");
	        Text text = settings.createTextNode("false");
	        rated.appendChild(text);
	        confRoot.appendChild(rated);
	        
	        org.w3c.dom.Element voice = settings.createElement("voice_volume");
	        // These 0.5 volume defaults match the ones put in configure. BinaryOptions uses 0.8
	        // for voice and 1.0 for music instead.
	        text = settings.createTextNode("0.5");
	        voice.appendChild(text);
	        confRoot.appendChild(voice);
	        
	        org.w3c.dom.Element music = settings.createElement("music_volume");
	        text = settings.createTextNode("0.5");
	        music.appendChild(text);
	        confRoot.appendChild(music);
	        
	        org.w3c.dom.Element checksumSolid = settings.createElement("checksum_solid");
	        text = settings.createTextNode("false");
	        checksumSolid.appendChild(text);
	        confRoot.appendChild(checksumSolid);
	        
	        org.w3c.dom.Element checksumRisky = settings.createElement("checksum_risky");
	        text = settings.createTextNode("false");
	        checksumRisky.appendChild(text);
	        confRoot.appendChild(checksumRisky);
	        
			TransformerFactory tf = TransformerFactory.newInstance();
		    Transformer transformer = tf.newTransformer();
		    
		    transformer.setOutputProperty(OutputKeys.INDENT, "yes");
	        transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		    
		    Source src = new DOMSource(settings);
		    OutputStream os = file.write(false);
		    try
		    {
		        Result result = new StreamResult(os);
		        transformer.transform(src, result);
		    }
		    finally
		    {
		        StreamUtils.closeQuietly(os);
		    }
		}
		catch(ParserConfigurationException pce)
		{
			Gdx.app.log("Error", "Problem occurred during preference file creation.", pce);
			created = false;
		}
		catch(TransformerException te)
		{
			Gdx.app.log("Error", "Problem occurred while program was "
										+ "trying to transform preference file.", te);
			created = false;
		}
		
		
		return created;
	}
	
	/**
	 * Gets saved status of rating the game. State is based only on saved 
	 * configuration.
	 * @return true if user was flattered, false in other case
	 */
	@Override public boolean getWasRated()
	{
		boolean wasRated = false;
		// Boolean.parseBoolean does not throw. Null, or any text other than "true" ignoring case,
		// gives false.
		try {wasRated = Boolean.parseBoolean(configuration.get("was_rated"));}
		catch (NumberFormatException e) { }
		
		return wasRated;
	}

	/**
	 * Gets level of maximum voice (volume) in which it is supposed to be played
	 * in order make 100% audible. Returned value lies in <0, 1>.</br>
	 * <strong>100%</strong> means that sound should be played with maximal 
	 * possible volume.
	 * @return percentage level of maximum {@link Sound} volume 
	 */
	@Override public float getVoiceVolume()
	{
		float voiceLvl = 0.5f;
		// Text that is not a number, such as "loud", throws NumberFormatException, and the 0.5
		// default is returned.
		try {voiceLvl = Float.parseFloat(configuration.get("voice_volume"));}
		catch (NumberFormatException e) { }
		
		return voiceLvl;
	}
	
	/**
	 * Gets level of maximum music (volume) in which it is supposed to be played
	 * in order make 100% audible. Returned value lies in <0, 1>.</br>
	 * <strong>100%</strong> means that music should be played with maximal 
	 * possible volume.
	 * @return percentage level of maximum {@link Music} volume 
	 */
	@Override public float getMusicVolume()
	{
		float musicLvl = 0.5f;
		try {musicLvl = Float.parseFloat(configuration.get("music_volume"));}
		catch (NumberFormatException e) { }
		
		return musicLvl;
	}
	
	/**
	 * Reports if game's executable file should be checked always.
	 * @return true if saved file must match checksum, false in other case
	 */
	@Override public boolean getChecksumSolid()
	{
		boolean solid = false;
		try {solid = Boolean.parseBoolean(configuration.get("checksum_solid"));}
		catch (NumberFormatException e) { }
		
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
		try {risk = Boolean.parseBoolean(configuration.get("checksum_risky"));}
		catch (NumberFormatException e) { }
		
		return risk;
	}



	/**
	 * Sets field in program's configuration according to <code>field</code>.
	 * Different types can be passed as newValue, depending on field enum.
	 * But, every element will be set in labels of type string (this is not a 
	 * property), so values will be parsed accordingly to returning methods.
	 * @param field
	 * enum indicating field in configuration to edit
	 * @param obj
	 * value which should be set, string is preferred
	 */
	@Override public void setPreferenceField(Field field, Object obj)
	{
		switch(field)
		{
			case ChecksumRisky:
			{
				// Values are stored through toString, so a Float 0.7f is kept as "0.7" and a
				// Boolean as "true" or "false". The getters parse these back.
				configuration.put("checksum_risky", obj.toString());
				break;
			}
			case ChecksumSolid:
			{
				configuration.put("checksum_solid", obj.toString());
				break;
			}
			case MusicVolume:
			{
				configuration.put("music_volume", obj.toString());
				break;
			}
			case VoiceVolume:
			{
				configuration.put("voice_volume", obj.toString());
				break;
			}
			case WasRated :
			{
				configuration.put("was_rated", obj.toString());
				break;
			}
		    default:
		        break;
		}
	}

	
	
}
