/*
 * Downloads an XML document from a URL and pull-parses it into Customlib entries in the static
 * MainActivity.appsList. A mainlist start tag creates a new list, and each promoapp start tag
 * starts an entry. Its applogo, appname and packagename children fill that entry; the logo text is
 * treated as a URL and fetched as a bitmap. A promoapp end tag appends the entry. The mainlist end
 * tag sets done and MainActivity.allloaded, which stops the loop. Tag names are matched ignoring
 * case. The parse state lives in fields across events, so one instance should not run two parses
 * at once.
 */
package com.obralix.butterflyphotoframes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser
{
    // private instance variables
    private URLConnection connection;
    private URL dataUrl;
    private InputStreamReader inputStreamReader;
    private XmlPullParserFactory factory;
    private XmlPullParser xmlPullParser;
	private String tagName;
	private Customlib data;
	private int eventType;
	/**
	 * Tag names compared against each event's tag name; they are set at the start of every parse
	 * call.
	 */
	private String rootNode,referenceNode,appicon,appname,pkgname,listsize;
	public static String promovalue;
	/**
	 * Never reset to false, so once one parse has reached the closing root tag, a later call on
	 * the same instance leaves the loop at once.
	 */
	private boolean done=false;
    

	public void parseXmlData(String urlPath) throws IOException    {
        try {
        	rootNode="mainlist";//root node in xml
        	referenceNode="promoapp";//element for one promoted app
    		//child elements of each app
			appicon="applogo";
			appname="appname";
			pkgname="packagename";
        	listsize="listsize";
			
    		Log.i("Parsing:","Connecting to website");
        	//Creating a new non-validating pull parser
        	factory = XmlPullParserFactory.newInstance();
    		// With namespaces enabled, getName returns the local name without any prefix, so
    		// prefixed tags still match the names above.
    		factory.setNamespaceAware(true);
    		xmlPullParser = factory.newPullParser();
    		 /** Create a URL. */
            dataUrl = new URL(urlPath);
            /** Create a connection. */
            connection = dataUrl.openConnection();
			connection.setUseCaches(false);
			// Caps only the time to connect, at 30 seconds.
			connection.setConnectTimeout(30*1000);
            /** Input the URL for parsing */
            inputStreamReader = new InputStreamReader(connection.getInputStream()); 
            xmlPullParser.setInput(inputStreamReader);            
            Log.e("Parsing:","start parsing");
            eventType = xmlPullParser.getEventType();
            Log.e("eventType:",""+eventType);
            // Stops at the end of the document or, earlier, right after the closing root tag.
            while (eventType != XmlPullParser.END_DOCUMENT && !done)
            {
            	
                switch(eventType)
                {
                    
                    case XmlPullParser.START_DOCUMENT:
                    	break;
                    case XmlPullParser.START_TAG:
    					try{
                    	// Kept in a field so the catch block below can pick the same branch when a
                    	// call fails.
                    	tagName = xmlPullParser.getName();
    					if(tagName.equalsIgnoreCase(rootNode))
    					{
    						MainActivity.appsList = new ArrayList<Customlib>();
    					}
                    	else if(tagName.equalsIgnoreCase(referenceNode))
    						{
    							data = new Customlib();
    						}
                        else if(tagName.equalsIgnoreCase(appicon))  
    						{
    							// nextText reads the element's text and moves the parser to its
    							// end tag. The image download blocks this thread, and a failed
    							// download stores a null image.
    							data.setImage(getBitmapFromURL(xmlPullParser.nextText()));
    						}
						else if(tagName.equalsIgnoreCase(appname))
    						{
								data.setAppName(xmlPullParser.nextText());
    						}
						else if(tagName.equalsIgnoreCase(pkgname))
    						{
								data.setpkgname(xmlPullParser.nextText());
    						}
    					}catch (Exception e) {
    						// The fallback repeats the branch chosen by tagName; for a logo tag it
    						// stores a null image instead of retrying the download.
    						if(tagName.equalsIgnoreCase(rootNode))
        					{
        						MainActivity.appsList = new ArrayList<Customlib>();
        					}
                        	else if(tagName.equalsIgnoreCase(referenceNode))
        						{
        							data = new Customlib();
        						}
                            else if(tagName.equalsIgnoreCase(appicon))  
        						{
    								data.setImage(null);
        						}
    						else if(tagName.equalsIgnoreCase(appname))
        						{
    								data.setAppName(xmlPullParser.nextText());
        						}
    						else if(tagName.equalsIgnoreCase(pkgname))
        						{
    								data.setpkgname(xmlPullParser.nextText());
        						}
							Log.e("Exception in parsing data", ""+e.getMessage());
						}
                    	break;
                    case XmlPullParser.END_TAG:
    		            	// If the end tag has no name, the previous tagName is kept, so the
    		            	// checks below compare against the last named tag.
    		            	if(xmlPullParser.getName() != null){
    		            		tagName = xmlPullParser.getName();
    		            	}
    						if(tagName.equalsIgnoreCase(referenceNode))
    						{
    							MainActivity.appsList.add(data);
    							// Cleared after appending so the next entry's fields are set only
    							// on an object created by its own promoapp tag.
    							data = null;
    							Log.i("Parsing:",MainActivity.appsList.size()+"");
    						}
    						else if(tagName.equalsIgnoreCase(rootNode))
    						{
    							done=true;
								// allloaded becomes true only here, together with done, so it
								// marks that the whole root element was read.
								MainActivity.allloaded=true;
    						}
                    	break;
                    case XmlPullParser.END_DOCUMENT:
                    	Log.e("ParserDebug", "endDocument");
                    	break;
                }
                // Moves to the next event; nextText calls above have already advanced past their
                // text.
                eventType = xmlPullParser.next();
            }
            Log.e("Parsing:","end parsing");
            Log.e("List size:",""+MainActivity.appsList.size());
        } catch (Exception e) {
        	Log.e("Parsing:","exception in parsing");
        	Log.e("in XMLDataParse", ""+e.getMessage());
        	
        } finally {
        	// Runs on both success and failure; only this close can throw the declared IOException
        	// out of the method.
        	if (inputStreamReader != null) inputStreamReader.close();
        }
        
    }
//method for getting bitmap from the url
    private Bitmap getBitmapFromURL(String src) {
	    try {
	        // A malformed URL raises MalformedURLException, which is an IOException, so it also
	        // ends in the catch and returns null.
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        // Returns null when the data cannot be decoded or an IOException occurs.
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
}
