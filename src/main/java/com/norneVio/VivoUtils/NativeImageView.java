/*
 * An ImageView that downloads a picture from a URL on a new background thread and decodes it. It
 * passes the bitmap to a Handler that sets it on the view, then reports the outcome to a callback.
 */
package com.norneVio.VivoUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeImageView extends ImageView {

	public static final int GET_DATA_SUCCESS = 1;

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GET_DATA_SUCCESS) {
				Bitmap bm = (Bitmap) msg.obj;  
				NativeImageView.this.setImageBitmap(bm);
            }    
		}
		
	};
	
	
	
	/**
	 * cb is called on the download thread, not the UI thread. Any HTTP status other than 200, an
	 * IOException or data that is no picture reports failed().
	 */
	public void setImageURL(final String url,final SetImgCallBack cb){
				new Thread(){
					public void run() {
						InputStream is=null;
						try {
							URL urls = new URL(url);
							HttpURLConnection conn = (HttpURLConnection) urls.openConnection();
							conn.setRequestMethod("GET");
							// Only connecting is bounded, at 5000 ms; no timeout is set here for
							// reading the body.
							conn.setConnectTimeout(5000);
							if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {  
				                 is = conn.getInputStream();  
				                Bitmap bitmap = BitmapFactory.decodeStream(is);  
				                
				                Message msg =Message.obtain();   
			                    msg.obj = bitmap;  
			                    msg.what = GET_DATA_SUCCESS; 
			                    is.close();
			                    // The message is sent even when decoding returned null, and in
			                    // that case the view's image is cleared. The callback is told
			                    // afterwards.
			                    handler.sendMessage(msg);
			                    if (bitmap != null) {
			                    	cb.success();
			                    } else {
			                    	cb.failed();
			                    }
				             }else{
				            	 cb.failed(); 
				             }
						} catch (IOException e) {
							e.printStackTrace();	
							cb.failed();
						}
					};
				}.start();
	}
	
	 public interface SetImgCallBack{
		 public void success();
		 public void failed();
	 }
	
	public NativeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public NativeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public NativeImageView(Context context) {
		super(context);

	}	

}
