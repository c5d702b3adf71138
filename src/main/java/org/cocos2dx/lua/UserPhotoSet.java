/*
 * Lets the game take a camera photo or pick a gallery image, crop it to a 100x100 square and start
 * an AliyunService upload. It also starts uploads of chat audio and game recording files. The host
 * activity must forward its results to onActivityResult. That method routes the camera or picker
 * result to the crop intent, and the crop result to uploadNewPhoto. The caller's names and paths
 * are kept in static fields and read back through the static getters. userphotoInit must run
 * first, since every intent is started from _act.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserPhotoSet
{
	/**
	 * These request codes drive onActivityResult: 3023 (camera) and 3025 (picker) lead to
	 * cropping, and 3024 (crop) leads to the upload.
	 */
	private static final int REQUEST_CODE_GETIMAGE_BYSDCARD = 3024;
	private static final int REQUEST_CODE_GETIMAGE_BYCROP = 3025;
	private static final int CAMERA_WITH_DATA = 3023;
	public static AppActivity _act ;
	public static String picpathdir = "";
	public static String picname = "";
	public static String ownpathtemp = "";
	public static String isupfileflag = "0";
	/**
	 * Crop output directory; each cropped file is named after picname.
	 */
	private static final String FILE_SAVEPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BYIMG/Portrait/";
	private String protraitPath;
	private Uri origUri;
	private Uri cropUri;
	private static File mCurrentPhotoFile; 
	
	private Bitmap protraitBitmap;
	private File protraitFile;
	
	private static UserPhotoSet instance = null;
	  
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
	
	private UserPhotoSet()
	{
	}
	
	/**
	 * Creates the single instance on first call and reuses it after that.
	 */
	public static UserPhotoSet getInstance()
	{
		if(instance == null)
			instance = new UserPhotoSet();
		
		return instance;
	}
	
	public static void userphotoInit( AppActivity actt)
	{
		_act = actt;
	}
	
	/**
	 * The name and path are stored before the storage check, so they change even when no camera is
	 * launched.
	 */
	public void getpaizhaofuc(String picpath,String pichead)
	{
		setpicnameandpath( picpath, pichead);
		String sdStatus = Environment.getExternalStorageState();
	    if(sdStatus.equals(android.os.Environment.MEDIA_MOUNTED))
	    {
	    	doTakePhoto();
	    }
	    else
	    {
	    	System.out.println("没有SD卡");
	    }
	}
	
	protected void doPickPhotoFromGallery(String picpath,String pichead)
	{
		setpicnameandpath( picpath, pichead);
		// Both branches use request code 3025, so either picker's result goes on to cropping.
		if (Build.VERSION.SDK_INT < 19)
		{
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);    
			intent.setType("image/*");
			_act.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
		} 
		else
		{
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			_act.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CODE_GETIMAGE_BYCROP);
		}
		
	}
	
	protected void doTakePhoto()
	{
		try
		{
			if (!PHOTO_DIR.exists())
			{
				PHOTO_DIR.mkdirs(); 
			}
			
			// The camera writes to this file through EXTRA_OUTPUT, so origUri is kept for cropping
			// once the capture returns.
			mCurrentPhotoFile = new File(PHOTO_DIR, getPhotoFileName());
		
			Uri uri = Uri.fromFile(mCurrentPhotoFile);
			origUri = uri;
			
			final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			
			_act.startActivityForResult(intent, CAMERA_WITH_DATA);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static String getPhotoFileName()
	{ 
		String fileName = "";
		// The timestamp has second precision, so two photos taken within the same second get the
		// same name.
		SimpleDateFormat  dateFormat = new SimpleDateFormat("yyyyMMddHHmmss"); 
		Date date = new Date(System.currentTimeMillis()); 
		
		String timeStamp = dateFormat.format(date);
		
		fileName = "BYIMG" + timeStamp + ".png";
		
		return fileName; 
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		AppActivity activity = _act;   
		
		// Cancelled or failed results are ignored, and no state changes.
		if(resultCode == Activity.RESULT_OK)
		{   
	     
			switch(requestCode)
	        {   
		    case CAMERA_WITH_DATA: 
		    	doCropPhoto(origUri);
			    break;   
			    
			case REQUEST_CODE_GETIMAGE_BYSDCARD:
				 uploadNewPhoto();
				 break;
				    
			case REQUEST_CODE_GETIMAGE_BYCROP:   
				doCropPhoto(data.getData()); 
			    break;
			default:
				break;  
	        }   
	    
		}
	  
	}

	private void uploadNewPhoto()
	{    
		// protraitPath and protraitFile are set by getUploadTempFile while the crop intent is
		// built.
		if (!StringUtils.isEmpty(protraitPath) && protraitFile.exists())
		{
			protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 100, 100);
		}
	  
		if (protraitBitmap != null)
		{
			System.out.println(protraitBitmap);
			// Setting the flag to "1" marks an upload in progress; the native side is told before
			// AliyunService starts in mode 1.
			if(isupfileflag != "1")
			{
				isupfileflag = "1";
				setisuploadstate( "1");
				
				AliyunService.getInstance().startAliyunservice(1);
			}
		}  
	}

	private void doCropPhoto(Uri data)
	{  
		// Crops to a 1:1 ratio scaled to 100x100 and writes the result to the file from
		// getUploadTempFile; the result comes back as 3024.
		final Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(data, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getUploadTempFile(data));   
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);	
		_act.startActivityForResult(intent, REQUEST_CODE_GETIMAGE_BYSDCARD);
	}

	/**
	 * Returns null after showing a toast when external storage is not mounted, so the crop intent
	 * then gets no output Uri.
	 */
	private Uri getUploadTempFile(Uri uri)
	{   
		String thePath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			File savedir = new File(FILE_SAVEPATH);
		if (!savedir.exists())
		{
			savedir.mkdirs();
		}   
		}
		else
		{
			Toast.makeText(_act, "无法保存上传的头像，请检查SD卡是否挂载", Toast.LENGTH_LONG).show();
			return  null;   
		}
		
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		thePath = ImageUtils.getAbsolutePathFromNoStandardUri(uri);  
		//如果是标准Uri    
		if(StringUtils.isEmpty(thePath))
		{
			ImageUtils.getAbsoluteImagePath(_act, uri);   
		}
		// The crop file name comes from picname, so setpicnameandpath must have run first;
		// getownpath returns this directory.
		protraitPath = FILE_SAVEPATH + picname;   
		ownpathtemp = FILE_SAVEPATH;    
		protraitFile = new File(protraitPath);   
	     
		cropUri = Uri.fromFile(protraitFile);
		return this.cropUri;
	}

	public static String getpicpathdir()
	{
		return picpathdir;   
	}
   
	public static String getpicname()
	{
		return picname;
	}
	
	public static String getownpath()
	{
		return ownpathtemp;
	}
	
 	public static String getisupfileflag()
	{
		return isupfileflag;
	}

 	//聊天录音文件
	public void _uploadChatRecorder(String picpath,String pichead,String ownpath)
	{
		// Sets the flag and starts AliyunService in mode 3, without notifying the native side.
		setgamerecordfile( picpath, pichead, ownpath);
		isupfileflag = "1";
		AliyunService.getInstance().startAliyunservice(3);
	}
	
	//游戏录像文件
	protected void gamerecordsetup(String picpath,String pichead, String ownpath)
	{
		// Same as the chat upload, but uses mode 2.
		setgamerecordfile( picpath, pichead, ownpath);
		isupfileflag = "1";
		AliyunService.getInstance().startAliyunservice(2);
	}
	
	/**
	 * Leaves ownpathtemp unchanged, unlike setgamerecordfile.
	 */
	public static void setpicnameandpath(String picpath,String pichead)
	{
		picpathdir = picpath;
		picname = pichead;
	}
	
	public static void setgamerecordfile(String picpath,String pichead, String ownpath)
	{
		picpathdir = picpath;
		picname = pichead;
		ownpathtemp = ownpath;
	}
	
	/**
	 * Implemented in native code; takes "1" when a photo upload starts.
	 */
	public static native void setisuploadstate( String str);  //更新cocos2dx中的上传图片状态
}
