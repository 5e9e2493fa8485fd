/*
 * Shows a modal spinner ProgressDialog with a fixed message and tracks whether it is showing in
 * isLoading. show() builds and displays a fresh dialog, and stop() dismisses it and drops the
 * reference. When the user cancels a cancelable dialog, the optional callback is told first and
 * the bar then stops itself.
 */
package com.welrilia.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class LoadingBar {
	private Context context;
	private String msg;
	private ProgressDialog loadingDialog;
	/**
	 * True from the moment the dialog is shown until stop(); PopActivity reads it before stopping.
	 */
	public boolean isLoading;
	private boolean setCancelable = true;
	private LoadingBarCallback callback;
	
	public LoadingBar(Context context,String msg,LoadingBarCallback callback){
		this.context = context;
		this.msg = msg;
		this.callback = callback;
	}
	/**
	 * Affects only dialogs built by a later show(), because init() reads the flag.
	 */
	public void setCancelable(boolean setCancelable){
		this.setCancelable = setCancelable;
	}
	public void init(){
		Log.d("!!!LoadingBar.Class!!!", "--------------init----------------");
		loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(msg);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(setCancelable);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            	if(isLoading){
	            	if(callback!=null)
	            		callback.onCancel();
	            	stop();
            	}
            }
        });
        Log.d("!!!LoadingBar.Class!!!", "--------------init----------------44");
        loadingDialog.show();
        Log.d("!!!LoadingBar.Class!!!", "--------------init----------------55");
        isLoading = true;
	}
	public void show(){
		Log.d("!!!LoadingBar.Class!!!", "--------------show----------------");
		init();
	}
	public void stop(){
		Log.d("!!!LoadingBar.Class!!!", "--------------stop----------------");
		isLoading = false;
		// The null check lets stop() be called more than once, or before show(), without error.
		if(loadingDialog!=null){ 
			loadingDialog.dismiss();
        	loadingDialog = null;
		}
	}
	
	public interface LoadingBarCallback{
		public void onCancel();
	}
}
