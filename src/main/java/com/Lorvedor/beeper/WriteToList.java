/*
 * Keeps a list of contact id strings in "contacts.xml" in the app's files directory, stored as
 * Java-serialized String objects. WriteToFile appends one id per call; it writes the stream header
 * only when the file is empty and otherwise uses MyObjectOutputStream, which omits the header, so
 * the whole file reads back as a single object stream. Deletefile truncates the file down to a
 * fresh header. ReadFromFile reads objects until the stream ends. The static path and file fields
 * are reset on every call.
 */
package com.Lorvedor.beeper;

import android.content.Context;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class WriteToList implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static String filename = "contacts.xml";
	static File file;
	public static String path;
	/**
	 * ReadFromFile adds ids to this list and returns the list itself; it is never cleared in this
	 * class.
	 */
	ArrayList <String> newContactID = new ArrayList<String>();
	

	public void WriteToFile(String contactid, Context context)  
	{
		path = context.getFilesDir().getAbsolutePath().toString();
		Log.v("in writer", "we're inside!!!");
		Log.v("pic.contact.and name",contactid);
		try
		{
			file = new File(path, filename);
			if (!file.getParentFile().exists())
		         file.getParentFile().mkdir();
		         
			if(!file.exists())
				{
					file.createNewFile();
				}
				ObjectOutputStream oos;
				FileOutputStream fos = new FileOutputStream(file,true);
				// For example, the first write to an empty file emits the header and then the id,
				// and a second write finds a length above 0 and emits only the id, leaving header,
				// id, id, which ReadFromFile reads as one stream.
				if (file.length() < 1) 
				{
				  oos = new ObjectOutputStream(fos);
				} 
				else 
				{
				  oos = new MyObjectOutputStream (fos);
				}
				oos.writeObject(contactid);
				Log.v("added", "some contact");
				Log.v("location", path+filename);
				oos.close();
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
	}

	public void Deletefile(Context context)
	{
		path = context.getFilesDir().getAbsolutePath().toString();
		try
		{
			file = new File(path, filename);
			ObjectOutputStream oos;
			// Opening with append set to false truncates the file, and the new stream writes just
			// a header, so a following ReadFromFile ends at once with no ids.
			FileOutputStream fos = new FileOutputStream(file,false);
			oos = new ObjectOutputStream(fos);
			Log.v("deleted", "some contact");
			oos.close();
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	public ArrayList <String> ReadFromFile(Context context) 
	{
		path = context.getFilesDir().getAbsolutePath().toString();
		file = new File(path, filename);
		ObjectInputStream ois = null;
		  try
		  {
			  // The constructor reads the stream header; a missing file raises
			  // FileNotFoundException, caught below as an IOException, and the list is returned as
			  // it stands.
			  ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)));
			 
			  // The loop ends through the EOFException thrown at end of stream; a null object also
			  // stops it, and objects that are not Strings are skipped.
			  while(true)
			  {
			    Object obj = ois.readObject();
			    if(obj == null)
			    {
			      break;
			    }
			    if(obj instanceof String)
			    {
			      
			    	newContactID.add((String)obj);
			    	Log.v("READ FILE", "One found: "+newContactID);
			    }
			   
			  }
			} 
		  catch(EOFException ex) 
		  {
		    // no problem, just reached the end of the stream
		  } 
		  catch (IOException e)
		  {
		    e.printStackTrace();
		  }
		  catch (ClassNotFoundException e)
		  {
		    e.printStackTrace();
		  
		  } 
		  finally {
		    if(ois != null) {
		      try {
		        ois.close();
		      } catch (IOException e) {
		        // should not happen
		        e.printStackTrace();
		      }
		    }
		  }    
		  return newContactID;
	  }	
}
