/*
 * Service that shows a character's avatar in a floating overlay window drawn over other apps.
 * onCreate inflates the header view; on API 26 and above it adds the view to the window manager
 * with a close button and a drag listener. onStartCommand then loads the avatar for the character
 * id in the intent extras, and onDestroy removes the view. The "destroy_popout" preference acts as
 * a one-shot stop request: when it is set, the next start command clears it and stops the service.
 */
package com.jalridor.apps.ddfive;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalridor.apps.ddfive.content.MySQLiteHelper;
import com.jalridor.apps.ddfive.content.mPrefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PopoutActivity extends Service {
	
	String characterId;
	private MySQLiteHelper dbHelper;
	private String avatarPath;
	private ImageView characterImage;
	private ImageView closeButton;
	WindowManager windowManager;
	View headerView;
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
    public void onCreate() {
        super.onCreate();
        dbHelper = new MySQLiteHelper(this);
        headerView = LayoutInflater.from(this).inflate(R.layout.popout_header, null);
        characterImage = (ImageView) headerView.findViewById(R.id.character_open);
        // Below API 26 no window is added, so windowManager and closeButton stay null.
        // onStartCommand still sets images on the detached view, and onDestroy skips the removal.
        if (Build.VERSION.SDK_INT >= 26) {
        	// FLAG_NOT_FOCUSABLE lets key input go to the window underneath; TRANSLUCENT allows
        	// transparent pixels around the avatar.
        	final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
    			    WindowManager.LayoutParams.WRAP_CONTENT,                  
    			    WindowManager.LayoutParams.WRAP_CONTENT,
    			    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
    			    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
    			    PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
			params.x = 0;          
			params.y = 100;    
			
			windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
			windowManager.addView(headerView, params);
            closeButton = (ImageView) headerView.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(new PopoutCloseListener(this));

            // The drag listener gets the same params object that was used to add the view.
            characterImage.setOnTouchListener(new PopoutDragListener(this, params));
        }

    }
	
	@Override
	public void onDestroy() {
		// Both are set only on the API 26 path, so removal is skipped where no view was added.
		if (headerView != null && windowManager !=null) {
    			windowManager.removeView(headerView);
		}
	    super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent i, int flags, int startId) {
	    // A restarted service can receive a null intent, so extras are read only when an intent
	    // exists.
	    Bundle b = i != null ? i.getExtras() : null;

	    if (mPrefs.getBooleanPref(this, "destroy_popout", false)) {
	    	mPrefs.setBooleanPref(this, "destroy_popout", false);
	    	stopSelf();
	    	return super.onStartCommand(i, flags, startId);
	    }

	    // The default of true means an unset preference also stops the service. Showing needs the
	    // preference stored as false and extras present.
	    if (characterImage != null && !mPrefs.getBooleanPref(this, "destroy_popout", true) && b!= null) {
	    	mPrefs.setBooleanPref(this, "showpopout", true);
	        characterId = b.getString("character_id");
	        avatarPath =  dbHelper.LoadCharacterAvatarById(characterId);
	        try {
	        	if (closeButton != null) {
	        		closeButton.setVisibility(View.VISIBLE);
	        	}
	        	// Read avatar path from assets folder (for default image).
	        	InputStream ims = getAssets().open("characters/" + avatarPath);
	            // decodeStream returns null for data it cannot decode; the getWidth call then
	            // throws, which sends control to the file fallback.
	            Bitmap bm = BitmapFactory.decodeStream(ims);
	            ims.close();
	            float width = bm.getWidth();
	            float height = bm.getHeight();
	            // Only the left half of the asset image is kept, e.g. a 200x100 bitmap becomes
	            // 100x100.
	            Bitmap croppedBmp = Bitmap.createBitmap(bm, 0, 0, (int)width/2, (int)height);
	            characterImage.setImageBitmap(croppedBmp);
	            characterImage.setVisibility(View.VISIBLE);
	            characterImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        } catch (Exception ex1) {
	            // Used when the path is not an asset. A missing file gives a null bitmap, which
	            // falls through to the placeholder.
	            try {
	            	// Read avatar from file.
	                final Bitmap bitmap = loadBitmapFromFile(avatarPath);
	                if (bitmap == null) {
	                	throw new FileNotFoundException(avatarPath);
	                }
    				characterImage.setImageBitmap(bitmap);
    				characterImage.setVisibility(View.VISIBLE);
	            } catch (Exception ex2) {
	            	try {
			        	if (closeButton != null) {
			        		closeButton.setVisibility(View.VISIBLE);
			        	}
	                    // Last resort: the bundled placeholder image.
	                    InputStream placeholder = getAssets().open("characters/" + "no_person.png");
	                    Drawable d = Drawable.createFromStream(placeholder, null);
	                    placeholder.close();
	                    characterImage.setImageDrawable(d);
	                    characterImage.setVisibility(View.VISIBLE);
	                } catch(IOException ex) { 
	                	// In case even from asset loading didn't work, set Invisible and hide.
	                	ex.printStackTrace();
	                	characterImage.setVisibility(View.INVISIBLE);
	                }
	            	ex2.printStackTrace();
	            }
	        	ex1.printStackTrace();
	        }
	    } else {
	    	stopSelf();
	    }

	    return super.onStartCommand(i, flags, startId);
	}
	
	/**
	 * Decodes the file at path. It returns null when the file cannot be opened or decoded,
	 * printing the IOException rather than throwing it.
	 */
	private Bitmap loadBitmapFromFile(String path) {
    	Bitmap bitmap = null;
		// A null path makes the File constructor throw. The caller's catch then falls back to the
		// placeholder.
		File imageFile = new File(path);
		try {
			FileInputStream fis = new FileInputStream(imageFile);
			bitmap = BitmapFactory.decodeStream(fis);
			fis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	return bitmap;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Not used, only needed because this extends Service (instead of Activity).
		return null;
	}
}
