package com.Lorvedor.beeper;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Lets records be appended to a file that already has a stream header, so one ObjectInputStream
 * can read them all.
 */
public class MyObjectOutputStream extends ObjectOutputStream 
{
	public MyObjectOutputStream() throws IOException
	{
		super();
	}

    public MyObjectOutputStream (OutputStream out) throws IOException 
    {
        super(out);
    }

    // No header is written, so objects can be appended to an existing stream
    protected void writeStreamHeader() throws IOException 
    {
    }
}
