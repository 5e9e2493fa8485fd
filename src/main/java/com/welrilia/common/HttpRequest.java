package com.welrilia.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches url off the main thread. Each element named tag in the XML reply becomes one Dictionary
 * of its child elements' names and texts. The listener hears on the main thread.
 */
public class HttpRequest {
	private HttpRequestListener listener;
	private Handler handler = new Handler(Looper.getMainLooper());

	public HttpRequest(HttpRequestListener listener, final String url, final String tag){
		this.listener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				request(url, tag);
			}
		}).start();
	}

	private void request(String url, String tag){
		ArrayList<Dictionary> array = null;
		try{
			InputStream in = new URL(url).openConnection().getInputStream();
			try{
				array = parse(in, tag);
			}catch(XmlPullParserException e){
				// An unreadable reply leaves array null and is reported as an error.
			}finally{
				in.close();
			}
		}catch(IOException e){
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.httpRequestError();
				}
			});
			return;
		}
		final ArrayList<Dictionary> result = array;
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.getRequestData(result, result == null);
			}
		});
	}

	private ArrayList<Dictionary> parse(InputStream in, String tag) throws XmlPullParserException, IOException{
		ArrayList<Dictionary> array = new ArrayList<Dictionary>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);
		Dictionary dic = null;
		for(int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()){
			if(event == XmlPullParser.START_TAG){
				if(parser.getName().equals(tag)){
					dic = new Dictionary();
					array.add(dic);
				}else if(dic != null){
					// nextText reads up to the child's own end tag.
					dic.addString(parser.getName(), parser.nextText());
				}
			}else if(event == XmlPullParser.END_TAG && parser.getName().equals(tag)){
				dic = null;
			}
		}
		return array;
	}

	public interface HttpRequestListener{
		public void httpRequestError();
		public void getRequestData(ArrayList<Dictionary> dicArray, boolean isError);
	}
}
