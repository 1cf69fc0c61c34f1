/*
 * Writes a purchase receipt and a signature to files whose paths the Unity side sets, and reports
 * each step back to the Unity object "AndroidMarketPurchaseData". A lazily made single instance
 * holds both paths, and setting a path echoes it back. Saving writes each text in turn and sends
 * that text's callback only when its write succeeded. Paths must be set before saving, because an
 * empty path skips the write.
 */
package com.dralatec.store.events;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class MarketPurchaseData
{
	private String m_receipt_path = "";
	private String m_signature_path = "";

	private static MarketPurchaseData m_instance = null;
	
	//-------------------------------------------------------------------
	public static MarketPurchaseData getInstance()
	{
		if(m_instance == null)
		{
			m_instance = new MarketPurchaseData();
		}
		return m_instance;
	}

	//-------------------------------------------------------------------
	public void SetReceiptPath(String _path)
	{
		m_receipt_path = _path;
		UnityPlayer.UnitySendMessage("AndroidMarketPurchaseData","onSetReceiptPath",m_receipt_path);
	}
	//-------------------------------------------------------------------
	public void SetSignaturePath(String _path)
	{
		m_signature_path = _path;
		UnityPlayer.UnitySendMessage("AndroidMarketPurchaseData","onSetSignaturePath",m_signature_path);
	}
	//-------------------------------------------------------------------
	public void SavePurchaseData(String _receipt,String _signature)
	{
		// The two writes are independent: a failed receipt write does not stop the signature
		// write.
		if(SaveText(m_receipt_path,_receipt))
		{
			UnityPlayer.UnitySendMessage("AndroidMarketPurchaseData","onSaveReceipt",_receipt);
		}
		if(SaveText(m_signature_path,_signature))
		{
			UnityPlayer.UnitySendMessage("AndroidMarketPurchaseData","onSaveSignature",_signature);
		}
	}
	//-------------------------------------------------------------------
	private boolean SaveText(String _path,String _text)
	{
		boolean return_bool = false;
		// An empty path, which is the initial value, returns false without touching any file.
		if(!"".equals(_path))
		{
		    File file = new File(_path);
		    if (!file.exists())
		    {
		        try
		        {
		            file.createNewFile();
		        }
		        catch(IOException e)
		        {
		            System.out.println(e);
		            return return_bool;
		        }
		    }
		    try
		    {
		        // false selects overwrite mode, so each save replaces the whole content of the
		        // file.
		        FileWriter filewriter = new FileWriter(file, false);
		        filewriter.write(_text);
		        filewriter.close();
				return_bool = true;
		    }catch(IOException e)
		    {
		        System.out.println(e);
		    }
		}
		return return_bool;
	}
}
