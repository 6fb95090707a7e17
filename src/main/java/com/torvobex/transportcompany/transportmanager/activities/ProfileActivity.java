/*
 * Lets a user view and edit their own profile: it reads a serialized profile list from the
 * launching intent, fills the form, checks the name, email and mobile fields on submit, and posts
 * the edited values plus an optional photo through DriverListRequest on a background task. A photo
 * comes either from the camera thumbnail or from a gallery file rotated by its EXIF orientation,
 * and lands in photoBitmap, which the upload reads. Email verification runs as two chained HTTP
 * posts: one requests a code, and on success a dialog collects that code for the second. All three
 * background tasks share the single progressDialog field, and a successful update stores the
 * returned name and picture in default preferences, deletes the local upload directory and returns
 * to SettingsActivity.
 */
package com.torvobex.transportcompany.transportmanager.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.transportmanager.R;
import com.torvobex.transportcompany.transportmanager.buisnessobject.profileModelclass;
import com.torvobex.transportcompany.transportmanager.classes.DialogUtility;
import com.torvobex.transportcompany.transportmanager.classes.DriverListRequest;
import com.torvobex.transportcompany.transportmanager.classes.RoundedImageView;
import com.torvobex.transportcompany.transportmanager.classes.UrlContainer;
import com.torvobex.transportcompany.transportmanager.lazzyloading.ImageLoader;
import com.torvobex.transportcompany.transportmanager.nationality.CountryCodePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends Activity
{

	/**
	 * Form fields filled by setValues from the intent data and read back into the plain String
	 * fields when the update button is pressed.
	 */
	EditText FirstNeT,lastNeT,mobileET,emailET, placeEt,internal_numberEt,addressET,user_roleet,joiningdateet;
	TextView dateofbirthET,photoTV,email_verified_et;

	ProgressDialog progressDialog;

	/**
	 * Set only by previewCapturedImage or previewGalleryImage; while it stays null the upload
	 * sends an empty string in place of a photo.
	 */
	Bitmap photoBitmap;
	RoundedImageView userPhoto;
	String jsonResponse;

	private DatePickerDialog fromDatePickerDialog;
	private SimpleDateFormat dateFormatter;

	Button updateBtn,cancelBtn;

	UrlContainer urlContainer;
	DriverListRequest driverListRequest;

	/**
	 * Request codes that let onActivityResult tell a camera result (100) from a gallery pick (50).
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Subdirectory of the public Pictures folder used by getOutputMediaFile and wiped by parseJson
	 * after a successful update.
	 */
	private static final String IMAGE_DIRECTORY_NAME = ".TorvoBex/Transport Manager/Uploads";
	private Uri fileUri;
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int RESULT_LOAD_IMG = 50;
	/**
	 * File path of the last gallery pick, resolved from the MediaStore DATA column and kept across
	 * recreation by onSaveInstanceState.
	 */
	String imgDecodableString;
	/**
	 * Sent with the combined storage and camera permission request and matched in
	 * onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_CODE = 200;
	public ImageLoader imageLoader;
	public Context context;

	String emailformat= "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+\\.+[a-z]+";
	String emailformat2= "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

 
	/**
	 * Gender labels in spinner order; positions 0, 1 and 2 are what onItemSelected and setValues
	 * map to and from the gender codes.
	 */
	List<String> categories = new ArrayList<String>();
	ArrayList<profileModelclass> arrayList;
 

	/**
	 * Profile values copied and trimmed from element 0 of the intent list; the literal text "null"
	 * marks a value that setValues leaves unshown.
	 */
	private String user_id,user_customer_id,user_name,user_last_name,user_email,user_mobile,user_role,user_status,user_dob,user_gender,user_address,user_city,user_profile_pic,user_internal_no,user_joining_date,user_email_verification;
	String lastname;

	/**
	 * Starts as "IN" and is replaced by the intent value before the country picker uses it as its
	 * default.
	 */
	private String user_nationality="IN";

	/**
	 * Snapshot of the form taken in the update click handler; the upload task reads these fields,
	 * not the views, so they must be set before uploadDataToServer runs.
	 */
	String firstname ="", mobilenumber="", email="", address="", place="", dateofbirth="",joiningdate="",userrole="",internalnumber="",emailverified="";
	/**
	 * Holds the spinner's long label form until an upload rewrites it to a one-letter code;
	 * nationality follows the country picker selection.
	 */
	String nationality="IN", gender="male";

	Spinner spinner;
	CountryCodePicker countryCodePicker;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profilelayout);
		
		// Order matters: initializeUI creates urlContainer and the views, getDataThroughIntent
		// needs urlContainer for the picture URL, setValues needs both, and the country picker
		// needs user_nationality from the intent.
		initializeUI();
		getDataThroughIntent();
		setValues();

		set_language_for_countrypicker();

		updateBtn.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				// Every field is trimmed before validation, so input made only of spaces counts as
				// empty.
				firstname=FirstNeT.getText().toString().trim();
				lastname=lastNeT.getText().toString().trim();
				mobilenumber=mobileET.getText().toString().trim();
				email=emailET.getText().toString().trim();
				address=addressET.getText().toString().trim();
				place=placeEt.getText().toString().trim();
				dateofbirth=dateofbirthET.getText().toString().trim();
				joiningdate=joiningdateet.getText().toString().trim();
				userrole=user_roleet.getText().toString().trim();
				internalnumber=internal_numberEt.getText().toString().trim();
				emailverified=email_verified_et.getText().toString().trim();
 
				// First name is required; after that at least one of email or mobile must be
				// present, and each one present must pass its own check before the upload starts.
				if(firstname.equals("")){
					FirstNeT.setError(context.getString(R.string.pls_enter_valid_first_name));
				}
				else{
					FirstNeT.setError(null);
					// When both contact fields are empty the error is shown on the email field
					// only.
					if(email.trim().length()==0 && mobilenumber.trim().length()==0) {
						emailET.setError(context.getString(R.string.Please_enter_valid_Email_Addres));
					}
					else {  
						emailET.setError(null);
						mobileET.setError(null);
						// With an email present it must match the platform email pattern, and a
						// mobile number, if also given, must then be exactly 10 characters long.
						if(email.trim().length()>0) {
			 
							if (!isValidEmail(email)) {
								emailET.setError(context.getString(R.string.Please_enter_valid_Email_Addres));
							} else {
								emailET.setError(null);
								if(mobilenumber.trim().length()>0) {

				 
									if (!isValidphone(mobilenumber)) {
										mobileET.setError(context.getString(R.string.please_enter_valid_contact_error_msg));
									} else {
										mobileET.setError(null);
										uploadDataToServer();

									}
								}
								else{
									uploadDataToServer();
								}
							}
						}
						else if(mobilenumber.trim().length()>0){
				 
							if (!isValidphone(mobilenumber)) {
								mobileET.setError(context.getString(R.string.please_enter_valid_contact_error_msg));
							} else {
								mobileET.setError(null);
								uploadDataToServer();
							}
						}
						else
						{
							uploadDataToServer();
						}
					}
				}
			}
		});

		photoTV.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Both storage and camera permissions must already be granted to show the picker;
				// otherwise the request is made and onRequestPermissionsResult opens the picker
				// once both are granted.
				if(checkPermission()){
					ChoosePhoto();
				}
				else{
					requestPermission();
				}
			}
		});

		cancelBtn.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// SINGLE_TOP reuses SettingsActivity if it is already on top instead of stacking a
				// new copy, and finish drops this screen.
				Intent i=new Intent(context, SettingsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
				finish();
			}
		});
 	}
	
	private void initializeUI() 
	{
		// context must be assigned first because the image loader, the gender labels and later
		// validation messages all read it.
		context=this;
		imageLoader=new ImageLoader(context);

		urlContainer =new UrlContainer();
		categories.add(context.getString(R.string.male));
		categories.add(context.getString(R.string.female));
		categories.add(context.getString(R.string.other));


		// The spinner is looked up before its adapter is set, since the adapter setup attaches to
		// this field.
		spinner  = (Spinner) findViewById(R.id.genderEt);


		adapter_intialisation_and_setting_for_gender_spinner ();
	
		placeEt=(EditText)findViewById(R.id.placeEt);
		internal_numberEt=(EditText)findViewById(R.id.internal_numberEt);
		addressET=(EditText)findViewById(R.id.addressET);
		user_roleet=(EditText)findViewById(R.id.user_roleet);
		email_verified_et=(TextView)findViewById(R.id.email_verified_et);

		updateBtn=(Button)findViewById(R.id.uploadBtn);
		cancelBtn=(Button)findViewById(R.id.cancelBtn);
		photoTV=(TextView)findViewById(R.id.photo);
		userPhoto=(RoundedImageView)findViewById(R.id.image);
		
		FirstNeT=(EditText)findViewById(R.id.FirstET);
		lastNeT = (EditText) findViewById(R.id.lastET);
		mobileET=(EditText)findViewById(R.id.mobileET);
		emailET=(EditText)findViewById(R.id.emailET);
		dateofbirthET=(TextView)findViewById(R.id.dateofbirthET);
		// TYPE_NULL keeps the soft keyboard from opening, so the date can only be entered through
		// the picker dialog.
		dateofbirthET.setInputType(InputType.TYPE_NULL);
		joiningdateet=(EditText)findViewById(R.id.joiningdateet);
		
		dateofbirthET.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// The formatter is stored in a field because the date-set callback below uses it
				// after this method returns.
				dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
				Calendar newCalendar = Calendar.getInstance();
				final int currentyear = newCalendar.get(Calendar.YEAR);

				// Allowed birth years run from 100 years back to 18 years back from the current
				// year.
				final int maxYear=currentyear-18;
				final int minYear=currentyear-100;

				fromDatePickerDialog = new DatePickerDialog(context,R.style.DatePickerDialogStyle,new DatePickerDialog.OnDateSetListener() 
				{

				    public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
				    {
				        Calendar newDate = Calendar.getInstance();
				        // DatePicker months are zero-based like Calendar months, so the values go
				        // straight into set and the formatter prints them as one-based two-digit
				        // day and month.
				        newDate.set(year, monthOfYear, dayOfMonth);
				        dateofbirthET.setText(dateFormatter.format(newDate.getTime()));
				    }
				},newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

				Calendar maxCalendar = Calendar.getInstance();
				// Calendar months are zero-based, so month index 1 with day 1 sets 1 February of
				// the limit year.
				maxCalendar.set(maxYear, 1, 1);
				
				Calendar minCalendar=Calendar.getInstance();
				minCalendar.set(minYear, 1, 1);

				fromDatePickerDialog.getDatePicker().setMaxDate(maxCalendar.getTimeInMillis());
				fromDatePickerDialog.getDatePicker().setMinDate(minCalendar.getTimeInMillis());

				fromDatePickerDialog.show();
			}
		});
 	}

	private void adapter_intialisation_and_setting_for_gender_spinner ()
	{


		// The same item layout serves both the closed spinner and its drop-down rows.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_for_gender_selection, categories);

		dataAdapter.setDropDownViewResource(R.layout.spinner_item_for_gender_selection);

		spinner.setAdapter(dataAdapter);

		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {

				// Positions follow the categories list: 0 gives "male", 1 gives "female", anything
				// else "other".
				gender = position == 0 ? "male" : position == 1 ? "female" : "other";
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});

	}

	private void uploadDataToServer()
	{
 		// A new task is built on every call because an AsyncTask instance can be executed only
 		// once.
 		UploadDriverInfoAsyncTask uploadDriverInfoAsyncTask= new UploadDriverInfoAsyncTask();
		uploadDriverInfoAsyncTask.execute();
	}


	private void parseJson(JSONObject jsonObjectResponse) 
	{

		try 
		{
			// getString throws if either key is missing, which skips to the outer catch and shows
			// nothing to the user.
			String result = jsonObjectResponse.getString("result");
			String message = jsonObjectResponse.getString("message");

 			// The result is compared as text, so a JSON boolean true and a string "true" both
 			// pass, since getString converts the boolean to "true".
 			if(result.equals("true"))
			{
				JSONObject jo=new JSONObject();
				String profile_image_link=null,profile_name=null,user_last_name=null;
				// If the nested user object or any of its keys is missing, the values read so far
				// stay and the rest remain null, and those nulls are still written to preferences
				// below.
				try
				{
					jo=jsonObjectResponse.getJSONObject("user");
					profile_image_link=jo.getString("user_profile_pic");
					profile_name=jo.getString("user_name");
					user_last_name=jo.getString("user_last_name");



				}catch(JSONException e)
				{
					e.printStackTrace();

				}

				// After a successful update the local upload directory and everything in it is
				// removed.
				File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);
			/*
			 * Directory path to store captured images and videos
			 */

				deleteRecursive(mediaStorageDir);

				Toast.makeText(context, message, Toast.LENGTH_LONG).show();

				SharedPreferences preferences1= PreferenceManager.getDefaultSharedPreferences(context);
				SharedPreferences.Editor editor = preferences1.edit();
				// clearCache and the returned name and picture are saved for other screens; commit
				// writes them synchronously before SettingsActivity starts.
				editor.putBoolean("clearCache", true);
				editor.putString("user_name",profile_name);
				editor.putString("user_profile_pic",profile_image_link);
				editor.putString("user_last_name",user_last_name);
				editor.commit();


				Intent i=new Intent(this, SettingsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(i);
 				finish();

			}
			else
			{
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}



	    }
	    catch (JSONException e) 
	    {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth first because File.delete cannot remove a directory that still has entries;
	 * the return value of delete is ignored, so a failed delete is silent.
	 */
	private void deleteRecursive(File fileOrDirectory) 
	{
		if (fileOrDirectory.isDirectory())
			for (File child : fileOrDirectory.listFiles())
				deleteRecursive(child);
		fileOrDirectory.delete();
	}

	
	/**
	 * Scales to exactly 200x200 without keeping the aspect ratio, then PNG-encodes, where the
	 * quality value 100 is ignored because PNG is lossless. Base64.DEFAULT wraps the text with
	 * line breaks.
	 */
	public static String encodeTobase64(Bitmap image)
	{
		Bitmap image1 = Bitmap.createScaledBitmap(image, 200, 200, false);		
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		image1.compress(Bitmap.CompressFormat.PNG,100, baos);
		byte[] b=baos.toByteArray(); 
		String imageEncoded = Base64.encodeToString(b,Base64.DEFAULT);
		Log.e("Base 64 String", imageEncoded);
	    return imageEncoded;
	}
	
	private boolean isDeviceSupportCamera() 
	{
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) 
		{
			// this device has a camera
			return true;
		} 
		else 
		{
			// no camera on this device
			return false;
		}
	}
 	private void captureImage() 
	{
		// No EXTRA_OUTPUT is given, so the camera app returns only a small thumbnail in the result
		// extras, which previewCapturedImage reads.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The gallery path and file URI are saved so a result that arrives after the activity was
		// recreated can still be matched to them.
		super.onSaveInstanceState(outState);

		try
		{
			outState.putParcelable("file_uri", fileUri); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			outState.putString("imgDecodableString", imgDecodableString); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		try
		{
			fileUri = savedInstanceState.getParcelable("file_uri");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			imgDecodableString = savedInstanceState.getString("imgDecodableString");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public Uri getOutputMediaFileUri(int type) 
	{
		// Uri.fromFile throws if getOutputMediaFile returns null.
		return Uri.fromFile(getOutputMediaFile(type));
	}

	private static File getOutputMediaFile(int type) 
	{

		File mediaFile = null;
		// Creates the directory tree under the public Pictures folder on demand; a failed mkdirs
		// returns null instead of a file.
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), IMAGE_DIRECTORY_NAME);

		if (!mediaStorageDir.exists())
		{
			if (!mediaStorageDir.mkdirs()) 
			{
				Log.d(IMAGE_DIRECTORY_NAME,"Oops! Failed create " + IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// File names are IMG_ plus a yyyyMMdd_HHmmss timestamp plus .jpg, so two captures within
		// the same second get the same name.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",Locale.getDefault()).format(new Date());

		// Only MEDIA_TYPE_IMAGE (1) yields a file; any other type returns null.
		if (type == MEDIA_TYPE_IMAGE)
		{
			mediaFile = new File(mediaStorageDir.getPath() + File.separator+ "IMG_" + timeStamp + ".jpg");

		}
		else 
		{
			return null;
		}

		return mediaFile;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) 
	{
		try
		{
			if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) 
			{ 
				try
				{
					// RESULT_CANCELED and any other non-OK code each give their own short toast
					// and leave photoBitmap as it was.
					if (resultCode == RESULT_OK) 
					{	
						previewCapturedImage(data);
					} 
					else if (resultCode == RESULT_CANCELED)
					{	
						Toast.makeText(getApplicationContext(),getResources().getString(R.string.User_cancelled_image_capture), Toast.LENGTH_SHORT).show();
					} 
					else 
					{	
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.Failed_to_capture), Toast.LENGTH_SHORT).show();
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}

			else if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) 
			{

				try{

					Uri selectedImage = data.getData();
				 
		
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
		
					// The content URI from the gallery is turned into a file path through the
					// MediaStore DATA column, because rotateSolution reads EXIF data and pixels
					// from a plain file path.
					Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
					cursor.moveToFirst();
		
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				    imgDecodableString = cursor.getString(columnIndex);
		
					cursor.close();
					previewGalleryImage(imgDecodableString);
		
				}
				catch(Exception e) {
					// Any failure during the lookup or preview shows a generic message and leaves
					// the previous photo in place.
					Toast.makeText(this,getResources().getString(R.string.Something_went_wrong),Toast.LENGTH_LONG).show();
				}
 			} 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void previewCapturedImage(Intent data) 
	{
		try 
		{
			// The camera thumbnail sits in the "data" extra; a missing extras bundle throws
			// NullPointerException, which is caught and leaves photoBitmap unchanged.
			Bitmap photo = (Bitmap) data.getExtras().get("data"); 
			userPhoto.setImageBitmap(photo);	
			photoBitmap=photo;
		} 
		catch (NullPointerException e) 
		{		
			e.printStackTrace();
		}
	}
	
	private void previewGalleryImage(String path) 
	{
		try 
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inSampleSize = 8;
		    
		    // The rotated, scaled result replaces both the preview and photoBitmap, which the next
		    // upload encodes.
		    Bitmap photo=rotateSolution(path);
			
			userPhoto.setImageBitmap(photo);
			photoBitmap=photo;
		} 
		catch (NullPointerException e) 
		{		
			e.printStackTrace();
		}
	}

	public Bitmap rotateSolution(String imagePath) {
		Bitmap correctBmp=null;
		try {
            
            File f=new File(imagePath);
            ExifInterface exif = new ExifInterface(f.getPath());
            // A missing orientation tag reads as 1, which matches none of the branches and leaves
            // the angle at 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            int angle = 0;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } 
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } 
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }

            Matrix mat = new Matrix();
            mat.postRotate(angle);

            BitmapFactory.Options options=new BitmapFactory.Options();
		    // inSampleSize 2 halves each dimension while decoding, e.g. a 4000x3000 file decodes
		    // to 2000x1500; with ROTATE_90 that becomes 1500x2000 before the final scale.
		    options.inSampleSize=2;
		    Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(f), null, options);
            correctBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
        } catch (IOException e) {
            Log.w("TAG", "-- Error in setting image");
        }
        catch(OutOfMemoryError oom) {
            Log.w("TAG", "-- OOM Error in setting image");
        }

       // The rotated bitmap is squeezed to 200x200 with filtering, the same size encodeTobase64
       // later scales to.
       return Bitmap.createScaledBitmap(correctBmp,200,200,true);
	}


 
	@Override
	public void onBackPressed()
	{
		// super.onBackPressed already finishes this activity; SettingsActivity is then brought up
		// with SINGLE_TOP so back always lands there.
		super.onBackPressed();

		Intent i=new Intent(context, SettingsActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		Log.e("destroyed","ProfileActivity");
	}

 	public static boolean validateFirstName(String firstName)
	{
		// Requires one capital letter then letters only, so "Anna" passes while "anna" and "Anne
		// Marie" fail.
		return firstName.matches("[A-Z][a-zA-Z]*");
	}
	
	 
	public static boolean validateLastName(String lastName) 
	{
		  return  lastName.matches("[a-zA-z]+([ '-][a-zA-Z]+)*");
	}
	
	  
 		/**
 		 * A null target returns false; any other value is checked against the platform email
 		 * pattern.
 		 */
 		public static final boolean isValidEmail(CharSequence target) 
 		{
 		    if (target == null) 
 		    {
 	            return false;
 	        } 
 	        else 
 	        {
 	            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
 	        }
 		}
 	    
	    public static boolean isValidphone(CharSequence target) 
	    {
	    	
	    	// Only the length is checked: "1234567890" passes, while "12345" or a number with a
	    	// leading plus sign and country code fails.
	    	if(target.length()!=10)
	    	{
	    		return false;
	    	}
	    	else
	    	{
	    		return true;
	    	}
	    	
	    }

	private void getDataThroughIntent()

	{



		// The launching intent must carry this extra as a non-empty list; only element 0 is used,
		// and a missing list or null getter value throws here.
		arrayList=(ArrayList<profileModelclass>)getIntent().getSerializableExtra("QuestionListExtra");
		user_id=arrayList.get(0).getUser_id().trim();
		user_customer_id=arrayList.get(0).getUser_customer_id().trim();
		user_name=arrayList.get(0).getUser_name().trim();
		user_email=arrayList.get(0).getUser_email().trim();
		user_mobile=arrayList.get(0).getUser_mobile().trim();
		user_role=arrayList.get(0).getUser_role().trim();
		user_status=arrayList.get(0).getUser_status().trim();
		user_last_name=arrayList.get(0).getUser_last_name().trim();
		user_dob=arrayList.get(0).getUser_dob().trim();
		user_gender=arrayList.get(0).getUser_gender().trim();
		user_address=arrayList.get(0).getUser_address().trim();
		user_city=arrayList.get(0).getUser_city().trim();
		// The stored picture value is a path that becomes a full URL by prefixing the domain from
		// UrlContainer.
		user_profile_pic=urlContainer.Domain_url+arrayList.get(0).getUser_profile_pic().trim();
		user_internal_no=arrayList.get(0).getUser_internal_no().trim();
		user_joining_date=arrayList.get(0).getUser_joining_date().trim();
		user_nationality=arrayList.get(0).getUser_nationality().trim();
		user_email_verification=arrayList.get(0).getUser_email_verification().trim();
		Log.e("adfsafsafgsafg",user_id+user_customer_id+user_name+user_email);
	}



	private void setValues() 
	{


		// Fields whose value is the text "null" stay empty, showing the layout's default instead.
		if (!user_name.equals("null")) {
			FirstNeT.setText(user_name);
		}
		Log.e("user_name",user_name);
		if (!user_last_name.equals("null")) {
			lastNeT.setText(user_last_name);
		}
		Log.e("user_last_name",user_last_name);
		if (!user_mobile.equals("null")) {
			mobileET.setText(user_mobile);
		}
		Log.e("user_mobile",user_mobile);
		if (!user_email.equals("null")) {
			emailET.setText(user_email);
		}
		Log.e("user_email",user_email);
		if (!user_joining_date.equals("null")) {
			joiningdateet.setText(user_joining_date);
		}
		Log.e("user_joining_date",user_joining_date);
		if (!user_address.equals("null")) {
			addressET.setText(user_address);
		}
		Log.e("user_address",user_address);
		if (!user_dob.equals("null")) {
			dateofbirthET.setText(user_dob);
		}
		Log.e("user_dob",user_dob);
		if (!user_role.equals("null")) {
			user_roleet.setText(user_role);
		}
		Log.e("user_role",user_role);

		if (!user_internal_no.equals("null")) {
			internal_numberEt.setText(user_internal_no);
		}
		Log.e("user_internal_no",user_internal_no);

		// The verification field only gets its click handler when a verification value exists.
		if (!user_email_verification.equals("null")) {
			email_verified_et.setText(user_email_verification);
			email_verified_et.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.e("found","found");

					// The code request is offered only when the field reads "no" and the email
					// loaded from the intent, not the edited field, is valid; a "yes" does
					// nothing.
					if ((email_verified_et.getText().toString().trim().equals("no")) && isValidEmail(user_email)) {

						show_email_verification_request_sending_confirmationdialog();

					} else if (email_verified_et.getText().toString().trim().equals("yes")){


					}
				}
			});
		}
		Log.e("user_email_verification",user_email_verification);
		if (!user_city.equals("null")) {
			placeEt.setText(user_city);
		}
		Log.e("user_city",user_city);

		if (!user_gender.equals("null")) {

			// Stored codes map to spinner positions: "m" to 0, "f" to 1, any other non-null code
			// to 2; setSelection then fires onItemSelected, which sets gender to the matching
			// label.
			if(user_gender.equals("m"))
			{
				spinner.setSelection(0);
			}
			else if(user_gender.equals("f"))
			{
				spinner.setSelection(1);
			}
			else
			{
				spinner.setSelection(2);

			}



		}

		// Loads the profile picture from the full URL into the round image view through the image
		// loader.
		imageLoader.DisplayImage(user_profile_pic,userPhoto);

	}


	void set_language_for_countrypicker ()
	{
		// ***** setting language for country picker
		SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
		// The language preference is kept in a per-user preferences file named "Language_pref"
		// followed by the stored user id.
		String user_id=preferences.getString("user_id",null);
		String USER_LANGUAGE_file="Language_pref"+user_id;
		SharedPreferences profile_pref= this.getSharedPreferences(USER_LANGUAGE_file, 0);
		String language=profile_pref.getString("language","en");

		 CountryCodePicker.Language ccl = CountryCodePicker.Language.ENGLISH;

		// Only "ar" and "es" pick a non-English picker language; every other code, including the
		// default "en", gives English.
		if(language.equals("ar"))
		{
			ccl = CountryCodePicker.Language.ARABIC;
		}
		else  if(language.equals("es"))
		{
			ccl = CountryCodePicker.Language.SPANISH;
		}
		else
		{
			ccl = CountryCodePicker.Language.ENGLISH;
		}

		countryCodePicker =(CountryCodePicker)findViewById(R.id.nationalityET);
		countryCodePicker.changeLanguage(ccl);
		countryCodePicker.showFullName(true);



		// The default country is set from the profile nationality and applied by resetting again;
		// submitting without choosing sends the stored nationality.
		countryCodePicker.resetToDefaultCountry();
		// nationality starts as the stored code, so submitting without touching the picker sends
		// the same nationality back.
		countryCodePicker.setDefaultCountryUsingNameCode(user_nationality);
		nationality = user_nationality;
		countryCodePicker.resetToDefaultCountry();

		countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener()
		{
			@Override
			public void onCountrySelected()
			{
				// Each selection replaces nationality with the picker's two-letter name code.
				nationality=countryCodePicker.getSelectedCountryNameCode();
			}
		});
	}


	public void show_email_verification_request_sending_confirmationdialog()
	{
		final Dialog dialog = new Dialog(ProfileActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_send_email_verification);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

		final Button dialogOkBtn = (Button) dialog.findViewById(R.id.Ok_forgot_Btn);
		Button dialogCancelBtn = (Button) dialog.findViewById(R.id.cancel_forgot_Btn);
		TextView username_tv = (TextView) dialog.findViewById(R.id.username_tv);
		// The dialog shows the email loaded from the intent, which is where the verification
		// request is aimed.
		username_tv.setText(""+user_email);

		dialogCancelBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});

		dialogOkBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogUtility dialogUtility =new DialogUtility(context);

				// Without a connection only a toast appears; in both cases the confirmation dialog
				// closes.
				if(dialogUtility.isInternetConnected())
				{
					send_email_verification_request gettrips_assigned = new  ProfileActivity.send_email_verification_request();
					gettrips_assigned.execute();
				}
				else
				{
					Toast.makeText(getApplicationContext(), R.string.Internet_down_msg, Toast.LENGTH_SHORT).show();
				}

				dialog.dismiss();
			}
		});
	}


	// ///   *******************   permission for storage

	private void requestPermission() {
		// Storage and camera are requested together in this order, so their results arrive at
		// grant indexes 0 and 1.
		ActivityCompat.requestPermissions(this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,android.Manifest.permission.CAMERA},PERMISSION_REQUEST_CODE);
	}

	private boolean checkPermission() {
		int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int result1 = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA);
		// Returns true only when both storage and camera are already granted.
		return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
	}


	private boolean checkPermissionStorage() {
		int result = ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return result == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		switch (requestCode)
		{
			case PERMISSION_REQUEST_CODE:
				// Index 0 is the storage result and index 1 the camera result, matching the order
				// in requestPermission.
				if (grantResults.length > 0) {
					boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
					boolean cameraAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;

					// With both granted the photo source dialog opens straight away, completing
					// the tap that triggered the request.
					if (locationAccepted && cameraAccepted) {
						Toast.makeText(context, "Permission Granted, Now you can access storage and camera.", Toast.LENGTH_LONG).show();
						ChoosePhoto();

					} else {

						Toast.makeText(context, "Permission Denied, You cannot access location data and camera.", Toast.LENGTH_LONG).show();

						// On API 23 and above a dialog offers to ask again; its OK button repeats
						// the same two-permission request with the same code.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
						{
							showMessageOKCancel("You need to allow access to  permissions",  new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
										requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA},
												PERMISSION_REQUEST_CODE);
									}
								}
							});
						}

					}
				}


				break;
		}
	}

	private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
		Log.e("message",message);

		// Cancel has no listener, so it only closes the dialog.
		new AlertDialog.Builder(context,R.style.PermisionDialogStyle)
				.setMessage(message)
				.setPositiveButton("OK", okListener)
				.setNegativeButton("Cancel", null)
				.create()
				.show();
	}

 	public void ChoosePhoto()
	{
		// The positive button starts the camera and the negative button the gallery picker; each
		// result comes back through onActivityResult under its own request code.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getResources().getString(R.string.Choose_image_by_using)).setTitle(getResources().getString(R.string.app_name))
				.setPositiveButton(getResources().getString(R.string.camera), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id) 
					{ 
						captureImage();
					}
				}).setNegativeButton(getResources().getString(R.string.Gallery), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int id) 
					{	
						Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
					}
				});

		builder.create().show();
		
	}

	public void ProgressDialogBar()
	{
		// Each call replaces the shared progressDialog field, and every background task here
		// dismisses whatever dialog that field holds when it finishes.
		progressDialog = new ProgressDialog(context,R.style.MyAlertDialogStyle);
		progressDialog.setMessage(context.getResources().getString(R.string.Processing));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	/**
	 * Runs the profile update off the UI thread using the form values captured in the update click
	 * handler, and hands the server reply to parseJson on the UI thread.
	 */
	class UploadDriverInfoAsyncTask extends AsyncTask<Void, Void,Void>
	{
		JSONObject jsonObjectResponse;

		@Override
		protected Void doInBackground(Void... params) 
		{
			// The spinner sets gender from the item position ("male", "female", "other"), but a
			// previous upload already rewrote it to "m"/"f"/"o". Both forms are accepted so a
			// second submit maps to the same code. Any other value becomes "o".
			driverListRequest=new DriverListRequest(context);

			// gender may already hold the short code from an earlier attempt
			if(gender.equals("male") || gender.equals("m"))
			{
				gender="m";
			}
			else if(gender.equals("female") || gender.equals("f"))
			{
				gender="f";
			}
			else
			{
				gender="o";
			}
			// With a new photo the bitmap is sent as Base64 text; otherwise an empty string goes
			// in the photo slot.
			if(photoBitmap !=null)
			{


				jsonObjectResponse=driverListRequest.webserviceForTMUpdate(firstname,lastname,gender,email,mobilenumber,place,nationality,address,dateofbirth, encodeTobase64(photoBitmap));

			}
			else 
			{
				try 
				{
					jsonObjectResponse=driverListRequest.webserviceForTMUpdate(firstname,lastname,gender,email,mobilenumber,place,nationality,address,dateofbirth, "");
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);

			// A null response, such as from a failed request, only closes the progress dialog and
			// keeps the user on the form.
			if(progressDialog.isShowing())
			{
				progressDialog.dismiss();
			}

			if(jsonObjectResponse !=null)
			{
				parseJson(jsonObjectResponse);
			}
		}

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			ProgressDialogBar();
		}
	}

	/**
	 * Asks the server to send a verification code to the user's email; on success it opens a
	 * dialog where the code is typed and passed on to send_token_verification_request.
	 */
	public class send_email_verification_request extends AsyncTask<String, String, String>
	{
		private ProgressDialog pd;
		/**
		 * Stays false and the message stays empty unless the reply carries a result key, so a
		 * failed request shows an empty toast and no code dialog.
		 */
		Boolean Succes_boolean=false;
		String response_msg="";

		@Override
		protected void onPostExecute(String result)
		{
			if(progressDialog.isShowing())
			{

				progressDialog.dismiss();
			}

			Toast.makeText(getApplicationContext(), response_msg, Toast.LENGTH_LONG).show();
			Log.e("success_boolean",Succes_boolean.toString());

			if(Succes_boolean)
			{
					final Dialog dialog = new Dialog(ProfileActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
					dialog.setContentView(R.layout.reset);
					dialog.setCanceledOnTouchOutside(true);
 					Button ok_button = (Button) dialog.findViewById(R.id.submitBtn);
					ok_button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {

							EditText token = (EditText) dialog.findViewById(R.id.oldPasswordET);
							String tokn = token.getText().toString().trim();

							// An empty code keeps the dialog open with an error; a non-empty one
							// closes it whether or not a connection is available.
							if (tokn.length() > 0) {

								DialogUtility dialogUtility = new DialogUtility(context);
								if (dialogUtility.isInternetConnected()) {
									send_token_verification_request gettrips_assigned = new ProfileActivity.send_token_verification_request(tokn);
									gettrips_assigned.execute();

								} else {
									Toast.makeText(getApplicationContext(), R.string.Internet_down_msg, Toast.LENGTH_SHORT).show();
								}

 								dialog.dismiss();
							} else
							{
								token.setError(context.getResources().getString(R.string.token_valid));
							}

						}
					});

					Button cancel_button = (Button) dialog.findViewById(R.id.cancelBtn);
					cancel_button.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});

					dialog.show();

				}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogBar();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);

				// Customer id, API key and user id come from default preferences, not from the
				// intent data.
				String 	custID=preferences.getString("customer_id",null);
				String api_key =preferences.getString("api_key",null);
				String user_id =preferences.getString("user_id",null);


				String URL = urlContainer.send_verification_requesturl;

				HttpClient client = new DefaultHttpClient();
				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(URL);
				json.put("customer_id", custID);
				json.put("api_key", api_key);
				json.put("user_id", user_id);
				json.put("user_name",  user_name);

				String language_Trans = Locale.getDefault().getLanguage();
				json.put("language", language_Trans);
				// The same JSON is sent both as a header named json and as the request body.
				post.setHeader("json", json.toString());
				StringEntity se = new StringEntity(json.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);
				// Any failure from here on, including a non-JSON reply, is swallowed by the empty
				// catch below and leaves the default values in place.
				String Response = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = new JSONObject(Response);
				if (jsonObject.has("result")) {
					Succes_boolean = jsonObject.getBoolean("result");
					response_msg = jsonObject.getString("message");
				}

			} catch (Exception e) {
				}

			return null;
		}
	}


	/**
	 * Sends the typed verification code to the server and marks the email as verified on the form
	 * when the server accepts it.
	 */
	public class send_token_verification_request extends AsyncTask<String, String, String>
	{
		private ProgressDialog pd;
		Boolean Succes_boolean=false;
		String response_msg="";
		String token_for_send="";

		public send_token_verification_request(String tokn)
		{
			this.token_for_send=tokn;
		}

		@Override
		protected void onPostExecute(String result)
		{
			if(progressDialog.isShowing())
			{

				progressDialog.dismiss();
			}

			Toast.makeText(getApplicationContext(), response_msg, Toast.LENGTH_LONG).show();
			Log.e("success_boolean",Succes_boolean.toString());

			if(Succes_boolean)
			{

			 			// Setting the field to "yes" means later taps on it no longer open the
			 			// code request dialog.
			 			email_verified_et.setText("yes");
			}

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ProgressDialogBar();
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);

				String 	custID=preferences.getString("customer_id",null);
				String api_key =preferences.getString("api_key",null);
				String user_id =preferences.getString("user_id",null);


				String URL = urlContainer.send_token_requesturl;

				HttpClient client = new DefaultHttpClient();
				JSONObject json = new JSONObject();
				HttpPost post = new HttpPost(URL);
				json.put("customer_id", custID);
				json.put("api_key", api_key);
				json.put("user_id", user_id);
				// The trimmed code typed in the dialog goes in as verification_code next to the
				// same credentials the code request used.
				json.put("verification_code", token_for_send);
				String language_Trans = Locale.getDefault().getLanguage();
				json.put("language", language_Trans);
				post.setHeader("json", json.toString());
				StringEntity se = new StringEntity(json.toString());
				se.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,
						"application/json"));
				post.setEntity(se);
				HttpResponse response = client.execute(post);
 				String Response = EntityUtils.toString(response.getEntity());
				JSONObject jsonObject = new JSONObject(Response);
				if (jsonObject.has("result")) {
					Succes_boolean = jsonObject.getBoolean("result");
					response_msg = jsonObject.getString("message");
				}
				Log.e("jsonresponseObject",""+jsonObject.toString());

			} catch (Exception e) {
			}

			return null;
		}
	}
		
}
