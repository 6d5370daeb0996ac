/*
 * Runs a first-person chase game on Android. onCreate loads music, looped and one-shot sounds,
 * full-screen overlay images and binary mesh and texture-coordinate assets, then stacks a
 * GLSurfaceView under those overlays in one FrameLayout. The nested Lesson10 renderer calls
 * World.draw on the GL thread each frame. World.draw moves the pursuer, drives the static and
 * stare logic, and applies the camera, drawing and collision-checked walking. The frame then tests
 * exit zones, and a differing nextlevel makes the next frame reload the level. Touch and
 * orientation events on the UI thread write the same public fields the GL thread reads, and
 * update_ui posts overlay changes back to the UI thread.
 */
package com.android.game.testphysics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import www.agathasmaze.com.kindleslendertubby.R;

/**
 * Every piece of game state is a field shared by the UI thread (touch, sensor, update_ui's
 * Runnable) and the GL thread (Lesson10, World); only the level-switch block and update_ui's level
 * reset lock this instance, and all other fields are read and written without locking.
 */
public class TestphysicsActivity extends Activity implements SensorEventListener {
	
	public Context mContext;
	public FrameLayout layout;
	public AdView adView;
	public LayoutParams adsParams,gameParams;
	/**
	 * GL view that is also its own renderer; onPause and onResume below forward to it so its
	 * render thread stops and restarts with the activity.
	 */
	private Lesson10 lesson10;
	
	public Canvas tempCanvas;
	public Bitmap tempBitmap;
	public Paint myPaint;
	
	public DisplayMetrics dm;
	
	public float heading;
	
	public MediaPlayer mp;
	public SoundPool soundPool;
	
	public ImageView camerashake,behavior,behavior2,behavior3,soundoff, righthand,righthand2,hud,hud2,hud3,startup,startup2,flash2,flash3,promoscreen;
	
	/**
	 * Selects where the banner lands in the child stacking order: 1 adds it first, beneath
	 * everything, and 0 adds it after the static layers but beneath the HUD and title images.
	 */
	int paid=0;
	/**
	 * Counts seconds during which noise_value stayed above 100; World.draw ends the run once it
	 * passes 3, so four counted seconds are enough.
	 */
	int stare=0;
	/**
	 * 0 while update_ui keeps swapping random static frames after a loss; set to 1 once the final
	 * image appears so the swapping stops.
	 */
	int okstatic=0;
	/**
	 * Nonzero while the current note billboard is drawn and can be picked up with the centre tap.
	 */
	int show_note=1;
	/**
	 * Number of notes collected so far, 0 to 7; it also selects the billboard slot 20+which_note
	 * and wraps to 0 after the eighth pickup.
	 */
	int which_note=0;
	/**
	 * Last value written into note_text, so update_ui sets the text only when the count changes.
	 */
	int old_note=0;
	
	float note_x=0.0f, note_z=0.0f;
	
	/**
	 * Visibility flag and two one-second countdowns used only in behavior_mode 0:
	 * wait_slenderman_timer counts down to an appearance, show_slenderman_timer counts down how
	 * long it stays.
	 */
	int show_slenderman=0;
	int show_slenderman_timer=0;
	int wait_slenderman_timer=1;
	
	/**
	 * Horizontal bounding box of the current level, written by build_collision and used to
	 * constrain random note and pursuer placement.
	 */
	public float level_x0=0.0f,level_x1=0.0f, level_z0=0.0f,level_z1=0.0f;
	
	/**
	 * 0 timed appear and vanish, 1 chase with wall collision, 2 chase through walls; the title
	 * button cycles 0, 1, 2 and back to 0.
	 */
	public int behavior_mode=0;
	
	/**
	 * 1 only while whichcontrols is 2; heading then comes from the orientation sensor and the look
	 * pad and turn button stop changing yrot.
	 */
	public int using_sensor=0;
	
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    
    private float filteringFactor = 0.01f;
    
    private float[] rotationMatrixOut = new float[16];
    
    /**
     * 0 enables door animation and the tap-to-open search; only the nextlevel 8 branch sets it to
     * 0, every other level branch sets 1.
     */
    public int dontusedoor=0;

    /**
     * While these two differ, the next rendered frame loads the assets of nextlevel and then sets
     * whichlevel to it; whichlevel also picks which spawn the load uses. Starting at 2 and 8 makes
     * the first frame load level 8.
     */
    public int whichlevel=2;
    public int nextlevel=8;
    
    /**
     * Distance from a point straight ahead of the player to a target, used with the
     * player-to-target distance as a rough "in view" test.
     */
    public double mydistance=0.0;

    
    /**
     * noise_value is the 0 to 255 alpha given to one static overlay; noise_index picks which of
     * the three overlays shows and cycles every 50 ms.
     */
    public int noise_value=0;
    public int noise_index=0;
    public ImageView noise[]=new ImageView[10];
    
    /**
     * Centre of the level bounding box from build_collision; onCreate spawns the player at
     * level_cx, level_cz.
     */
    public float level_cx=0.0f, level_cy=0.0f, level_cz=0.0f;
    
    /**
     * oldX/oldY anchor the look pad between touch events; oldX2/oldY2 and change_x2/change_y2
     * belong to the move pad.
     */
    public float oldX=0.0f, oldY=0.0f;
    public float oldX2=0.0f, oldY2=0.0f;
    public float change_x2=0.0f, change_y2=0.0f;
    
    /**
     * Control scheme 0, 1 or 2; it swaps which screen side holds the look and move pads and which
     * corner button turns or toggles the flashlight, and 2 switches heading to the sensor.
     */
    public int whichcontrols=0;
    /**
     * While nonzero World.draw skips the 3D scene, and clears it back to 0 once timer slot 82
     * reports 500 ms.
     */
    public int blink=0;
    /**
     * 1 shows the flash2 overlay, 0 shows flash3; the in-game flashlight button flips it.
     */
    public int flashlight=1;
    
    public int animate_index=1;
    
    /**
     * Set to 3 by move_angel when the pursuer is within 7 units, otherwise 2.
     */
    public int angel_mode=2;

    /**
     * State for handletouch: whether the first touch in its circle was taken, where it landed, the
     * last drag position and a count of accepted events.
     */
    public int first_touch=0;
    public float first_touch_x=0.0f, first_touch_y=0.0f;
    public float drag_x=0.0f, drag_y=0.0f;
    public float change_x=0.0f, change_y=0.0f;
    public int touch_status=0;
    public float touch_x=0.0f, touch_y=0.0f;
   
    /**
     * Incremented by 1000 in touchhere when the matched finger has finger_move set.
     */
    public float finger_moving=0.0f;
    public float  look_x=0.0f, look_y=0.0f;
    public float o_look_x=0.0f, o_look_y=0.0f;
    /**
     * ok_touch_anything becomes 1 seven seconds after a loss, which makes update_ui return to the
     * title and blocks touch handling meanwhile; which_door holds the last closed door that
     * collision hit.
     */
    public int ok_touch_anything=0, which_door=0;
    /**
     * 0 stands still; 2 and 3 strafe along yrot-90 backward and forward; 1 and -1 move along yrot;
     * set by the move pad or the sensor roll.
     */
    public int walkthisway=0,lookthisway=0;
    
    /**
     * Single output slot of rotate_point; callers must read it before the next rotate_point call
     * overwrites it.
     */
    float result_x=0.0f;
    float result_y=0.0f;
    float result_z=0.0f;
    
    public int face_swap=0;
    public float face_y=0.0f;
    
    /**
     * Vertex float indices and saved values used by save_face, restore_face and animate_face, 100
     * entries at most.
     */
    public int move_face_count=0;
    public int  move_face_index[]=new int[100];
    public float  move_face_save[]=new float[100];
    
    public int game_over=0;
    public int show_horror_once=0;
    
    public int room_look=0;
    public int old_room_look=0;
    public int which_room=0;
    public int old_room=0;
    public int really_old_room=0;
    
    public float hoverbias=0.0f,hoverbiasangle=0.0f;
    
    /**
     * Pursuer position and yaw; 32767 in x and z parks it far away so every distance threshold
     * fails while it is hidden.
     */
    public float horror_x=29, horror_y=3, horror_z=-20, horror_ay=0.0f;
    public int horror_play_sound=0;
    
    public int draw_horror=0;
    
    public int which_collision=0;
    public int collision_count=0;
    
    /**
     * Index of the door box currently animating, 0 meaning none; opendoor only acts on indices 1
     * and up. open_door_angle is its current swing in degrees.
     */
    public int open_door_index=0;
    public double door_angle=0.0;
    public float open_door_angle=0.0f;
    
    /**
     * Collision boxes built by build_collision, collision_count entries valid out of 1000;
     * collision_index is the float offset of the face's first vertex in the vertex buffer, and cx,
     * cy, cz the pivot used to swing a door.
     */
    public int collision_index[]=new int[1000];
    public int collision_status[]=new int[1000];//1 blocks movement, 0 door is open
    public int collision_door[]=new int[1000];//0=not door 1 or 2 is door
    public float collision_x0[]=new float[1000];
    public float collision_z0[]=new float[1000];
    public float collision_x1[]=new float[1000];
    public float collision_z1[]=new float[1000];
    public float collision_cx[]=new float[1000];
    public float collision_cy[]=new float[1000];
    public float collision_cz[]=new float[1000];
    
    /**
     * Footprints of flat faces (all six vertices at one height), used for footstep sounds and
     * random placement; scollision_ground is 1 for faces carrying the ground marker.
     */
    public int scollision_count=0;
    public float scollision_x0[]=new float[1000];
    public float scollision_z0[]=new float[1000];
    public float scollision_x1[]=new float[1000];
    public float scollision_z1[]=new float[1000];
    public int scollision_ground[]=new int[1000];
    
    /**
     * GL texture names by slot: 1 level, 2 pursuer, 20 to 26 note papers; drawobject binds
     * textures[tex_id].
     */
    public int textures[]=new int[100];
   
    /**
     * Per-slot geometry: obj_count is the float count (3 per vertex), 0 holds the untouched level
     * mesh, 1 the drawn copy that door animation rewrites, 2 the pursuer, 10 to 14 and 20 to 27
     * billboard quads.
     */
    public int obj_count[] = new int[128];
    public int obj_count_t[] = new int[128];
    public FloatBuffer obj_vertexBuffer[]=new FloatBuffer[128];
    public FloatBuffer obj_textureBuffer[] = new FloatBuffer[128];
    public FloatBuffer obj_normalBuffer[] = new FloatBuffer[128];
    
    /**
     * Degrees-to-radians factor, pi divided by 180.
     */
    public float piover180 = 0.0174532925f;
    /**
     * Head bob: walkbiasangle advances 10 degrees per walking frame and wraps to 0 at 359, and
     * walkbias is its sine over 20, so the bob spans about plus or minus 0.05 units.
     */
    public float walkbias = 0;
    public float walkbiasangle = 0;
    /**
     * Camera pitch and heading in degrees; yrot is not kept inside 0 to 360 everywhere, the level
     * loads assign values such as 632.
     */
    public float lookupdown = 0.0f;
    public float yrot = 122.889656f;
    public float ypos=0.0f;
    
    /**
     * Player position on the ground plane; o_xpos/o_zpos keep the previous frame's position so a
     * blocked axis can be undone alone.
     */
    public float xpos=34.654278f, zpos=-19.93176f;
    public float o_xpos=xpos, o_zpos=zpos;
    
    /**
     * 0 until onSurfaceCreated has started the looping sounds and loaded textures, so a later
     * surface creation does not start the loops again.
     */
    public int run_once=0;
    
    public float ox=0.0f, oy=0.0f;
    public View tfview = null;
    /**
     * sounds holds SoundPool sample IDs by fixed index, sounds_play the stream ID from the latest
     * play of that index so it can be stopped or have volume and rate changed.
     */
    public int sounds[]=new int[20];
    public int sounds_play[]=new int[20];
    
    /**
     * Pointer snapshot from onTouchEvent in the 480 by 320 layout; finger_action is 1 for down, 3
     * for move, 2 for released and 0 once a hit test has consumed it.
     */
    public float finger_x[]=new float[100];
    public float finger_y[]=new float[100];
    public int finger_id[]=new int[100];
    public int finger_action[]=new int[100];
    public int finger_move[]=new int[100];
    public int finger_action2[]=new int[100];
    
    public int finger_count=0;
    
    /**
     * Timer slots for gametime and resetgametime, each holding the last start time in
     * milliseconds.
     */
    public long gametimer[]=new long[100];
    public long gamecount=0;
    
    /**
     * Physical screen size, used to scale touches into the 480 by 320 layout all hit rectangles
     * are written in.
     */
    public long screen_width=0;
    public long screen_height=0;
    
    public int camerashaking=0;
    public int soundoff_v=0;
    
    /**
     * endgame 0 to 2 are static frames shown at random after a loss, 3 the final image.
     */
    public ImageView endgame[]=new ImageView[10];
    
    /**
     * 0 title screen, 1 in play; onTouchEvent also has a branch for 2.
     */
    public int play_game=0;
    
    TextView loading, note_text;
    
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        // Child views are added to the FrameLayout back to front, so the order of the addView
        // calls below decides which overlay covers which.
        super.onCreate(savedInstanceState);
        
        mContext=this;
        
        mp = MediaPlayer.create(mContext, R.raw.possession);
	    mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		mp.setLooping(true);
		mp.setVolume(100f,100f);
		
		// Up to 10 simultaneous streams; samples go into sounds[] at fixed indices that playsound
		// and the loops in onSurfaceCreated rely on, leaving slots such as 0, 1 and 5 at zero.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		sounds[2] = soundPool.load(this, R.raw.footsteps3, 1);
		sounds[3] = soundPool.load(this, R.raw.footsteps2, 1);
		sounds[4] = soundPool.load(this, R.raw.stare, 1);
		sounds[6] = soundPool.load(this, R.raw.scream, 1);
        sounds[7] = soundPool.load(this, R.raw.flashlight, 1);
        sounds[8] = soundPool.load(this, R.raw.door, 1);
        sounds[9] = soundPool.load(this, R.raw.banging, 1);
        sounds[10] = soundPool.load(this, R.raw.noise, 1);
        sounds[11] = soundPool.load(this, R.raw.heartbeat, 1);
        sounds[12] = soundPool.load(this, R.raw.slenderbreath, 1);
        
        // Screen size captured once here; scale_x2 and scale_y2 divide by it.
        dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screen_width=dm.widthPixels;
   		screen_height=dm.heightPixels;
   		
   		
   		tfview = new SampleView(this);
   		
   		adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        	// Creating Lesson10 also creates the World and installs the renderer; frames start
        	// once the view is attached below.
        	lesson10 = new Lesson10(this);
   		layout = new FrameLayout(this);
   		// One full-screen LayoutParams object is reused for every overlay image.
   		gameParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
   		
   		adsParams = new LayoutParams(
       		    LayoutParams.WRAP_CONTENT,
       		    LayoutParams.WRAP_CONTENT,
       		    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
   		
   		// paid is 0 at this point, so the banner is placed by the second check further down.
   		if(paid==1){
   			layout.addView(adView, adsParams);
   			AdRequest request = new AdRequest();
   			adView.loadAd(request);
   		}
       		layout.addView(tfview, gameParams);
       	layout.setKeepScreenOn(true);
       		
       	
       	note_text=new TextView(this);
        loading=new TextView(this);
         
       		setContentView(layout);
       		// lesson10 is added while tfview is still the first child; removing tfview then leaves
       		// the GL view at the bottom of the stack with every overlay added below drawn above
       		// it.
       		layout.addView(lesson10);
       		layout.removeView(tfview);
       		
       		 // Alternate flashlight overlay, hidden at start because flashlight starts at 1 and
       		 // flash2 is the one shown.
       		 flash3 = new ImageView(this);
       	   	 flash3.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.obackground2));
       		 flash3.setScaleType(ScaleType.FIT_XY);
   		 	 flash3.setId( 0x00008000 );
       	   	 layout.addView(flash3, gameParams);
       	     flash3.setVisibility(View.INVISIBLE);	
       	    

       	  flash2 = new ImageView(this);
          flash2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.flashlight));
          flash2.setScaleType(ScaleType.FIT_XY);
	      flash2.setId( 0x00008000 );
          layout.addView(flash2, gameParams);
         
          // Three static frames start fully transparent; update_ui later gives one of them alpha
          // noise_value each frame.
          noise[0] = new ImageView(this);
          noise[0].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.noise));
          noise[0].setScaleType(ScaleType.FIT_XY);
          layout.addView(noise[0], gameParams);
          noise[0].setAlpha(0);
          
          noise[1] = new ImageView(this);
          noise[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.noise1));
          noise[1].setScaleType(ScaleType.FIT_XY);
          layout.addView(noise[1], gameParams);
          noise[1].setAlpha(0);
          
          noise[2] = new ImageView(this);
          noise[2].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.noise2));
          noise[2].setScaleType(ScaleType.FIT_XY);
          layout.addView(noise[2], gameParams);
          noise[2].setAlpha(0);
       	
       	 if(paid==0){
    			layout.addView(adView, adsParams);
    			AdRequest request = new AdRequest();
    			adView.loadAd(request);
    		}
          
          
          // One control hint per scheme; only hud is visible at start, matching whichcontrols 0.
          hud = new ImageView(this);
          hud.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controls));
          hud.setScaleType(ScaleType.FIT_XY);
          layout.addView(hud, gameParams);
          
          hud2 = new ImageView(this);
          hud2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controls2));
          hud2.setScaleType(ScaleType.FIT_XY);
          hud2.setVisibility(View.INVISIBLE);	
          layout.addView(hud2, gameParams);
          
          hud3 = new ImageView(this);
          hud3.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.controls3));
          hud3.setScaleType(ScaleType.FIT_XY);
          hud3.setVisibility(View.INVISIBLE);	
          layout.addView(hud3, gameParams);
          
          // Title image shown at start with play_game 0 and hidden when a level is chosen.
          startup= new ImageView(this);
          startup.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.choice));
          startup.setScaleType(ScaleType.FIT_XY);
     	   	layout.addView(startup, gameParams);
     	   	

	   	 // Option indicators start hidden; the title buttons show the one matching each option
	   	 // value.
	   	 righthand= new ImageView(this);
    	 righthand.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.righthand));
    		 righthand.setScaleType(ScaleType.FIT_XY);
	   	 righthand.setVisibility(View.INVISIBLE);	
    	   	 layout.addView(righthand, gameParams);
       	   	 
       	   	
       	 	 righthand2= new ImageView(this);
         	 righthand2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.sensorhand));
         	 righthand2.setScaleType(ScaleType.FIT_XY);
       	   righthand2.setVisibility(View.INVISIBLE);	
       	   	 layout.addView(righthand2, gameParams);
       	   	 
       	camerashake= new ImageView(this);
       	camerashake.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.camerashake));
       	camerashake.setScaleType(ScaleType.FIT_XY);
     	   camerashake.setVisibility(View.INVISIBLE);	
     	   	 layout.addView(camerashake, gameParams);
       	   	 
       	   	soundoff= new ImageView(this);
         	soundoff.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.soundoff));
         	soundoff.setScaleType(ScaleType.FIT_XY);
       	soundoff.setVisibility(View.INVISIBLE);	
       	   	 layout.addView(soundoff, gameParams);
       	   	 
       	behavior= new ImageView(this);
         	behavior.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.behavior));
         	behavior.setScaleType(ScaleType.FIT_XY);
       	behavior.setVisibility(View.INVISIBLE);	
       	   	 layout.addView(behavior, gameParams);
       	   	 
    	   	 behavior2= new ImageView(this);
             	behavior2.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.behavior2));
             	behavior2.setScaleType(ScaleType.FIT_XY);
        behavior2.setVisibility(View.INVISIBLE);	
           	   	 layout.addView(behavior2, gameParams);
           	   	 
        behavior3= new ImageView(this);
             	behavior3.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.behavior3));
             	behavior3.setScaleType(ScaleType.FIT_XY);
        behavior3.setVisibility(View.INVISIBLE);	
           	   	 layout.addView(behavior3, gameParams);
   		 	
           	play_game=0;
   		 	
   		 	// Loss images, hidden until update_ui shows them in sequence.
   		 	endgame[0] = new ImageView(this);
    	   	 endgame[0].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slenderfinal));
    	   	endgame[0].setScaleType(ScaleType.FIT_XY);
    		endgame[0].setId( 0x00008000 );
    	   	 layout.addView(endgame[0], gameParams);
    	     endgame[0].setVisibility(View.INVISIBLE);
    	     

    		 	 endgame[1] = new ImageView(this);
         	   	 endgame[1].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slenderfinal1));
         	   	endgame[1].setScaleType(ScaleType.FIT_XY);
         		endgame[1].setId( 0x00008000 );
         	   	 layout.addView(endgame[1], gameParams);
         	     endgame[1].setVisibility(View.INVISIBLE);
               	       		
         	     

	    		 	 endgame[2] = new ImageView(this);
     	   	 endgame[2].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slenderfinal2));
     	   	endgame[2].setScaleType(ScaleType.FIT_XY);
     		endgame[2].setId( 0x00008000 );
     	   	 layout.addView(endgame[2], gameParams);
     	     endgame[2].setVisibility(View.INVISIBLE);
     	     
     	     
     	    endgame[3] = new ImageView(this);
 	   	 endgame[3].setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.slenderclose2));
 	   	endgame[3].setScaleType(ScaleType.FIT_XY);
 		endgame[3].setId( 0x00008000 );
 	   	 layout.addView(endgame[3], gameParams);
 	     endgame[3].setVisibility(View.INVISIBLE);    	      
         	     

	    		 // Promo image visible on the title screen and hidden together with startup when
	    		 // play begins.
	    		 promoscreen= new ImageView(this);
     	   	 promoscreen.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.promo));
     	   	promoscreen.setScaleType(ScaleType.FIT_XY);
			promoscreen.setId( 0x00008000 );
     	   	 layout.addView(promoscreen, gameParams);
     	   	 promoscreen.setVisibility(View.VISIBLE);	
     	    
     	       		

		     	 try {
		   			// Slot 0 keeps an untouched copy of the level vertices; door animation reads
		   			// it and writes rotated vertices into slot 1, so both slots load the same
		   			// file. The first frame replaces this level, since whichlevel 2 and nextlevel
		   			// 8 differ.
		   			read_mesh_file(0,"level2.bin");
		   		} catch (IOException e) {
		   			e.printStackTrace();
		   		}


     	 // Centred label that update_ui shows while a level load is pending.
     	 loading.setText("Loading....");
     	layout.addView(loading, new FrameLayout.LayoutParams(
     		    FrameLayout.LayoutParams.WRAP_CONTENT,  
     		    FrameLayout.LayoutParams.WRAP_CONTENT,   
     		    Gravity.CENTER));
     	loading.setVisibility(View.INVISIBLE);
     	
     	
     	// Note counter at the bottom centre, shown once play starts.
     	layout.addView(note_text, new FrameLayout.LayoutParams(
     		    FrameLayout.LayoutParams.WRAP_CONTENT,  
     		    FrameLayout.LayoutParams.WRAP_CONTENT,   
     		    Gravity.BOTTOM | Gravity.CENTER));
     	note_text.setVisibility(View.INVISIBLE);
     	 
   		 	 try {
   		 		 read_mesh_file(1,"level2.bin");
   		 	 } catch (IOException e) {
   		 		 e.printStackTrace();
   		 	 }
   		 	 
   		    try {
	   			// Texture coordinates go only to slot 1, the slot that is drawn and that
	   			// build_collision reads for its markers.
	   			read_text_file(1,"t_level2.bin");
	   		} catch (IOException e) {
	   			e.printStackTrace();
	   		}
   		    
   		    
		   	 try {
		 		 read_mesh_file(2,"slenderman.bin");
		 	 } catch (IOException e) {
		 		 e.printStackTrace();
		 	 }
		 	 
		    try {
   			read_text_file(2,"t_slenderman.bin");
   		} catch (IOException e) {
   			e.printStackTrace();
   		}

		    // Must follow both reads for slot 1, since it walks that slot's vertices and texture
		    // coordinates together.
		    build_collision(1);
   		    
   		    // Spawn at the centre of the level's bounding box.
   		    xpos=level_cx;
   		    ypos=0.0f;
   		    zpos=level_cz;
   		    
   		    
   		 
   		 // Billboard quads are built once here, so their slots already hold geometry when the
   		 // renderer draws; slots 20 to 27 give one quad per possible which_note.
   		 createbillboard(10, -2,-2,-2, 2, 2,2);
   		 createbillboard(11, -2,-2,-2, 2, 2,2);
   		 createbillboard(12, -2,-2,-2, 2, 2,2);
   		 createbillboard(13, -2,-1,-2, 2, 1,2);
   		 createbillboard(14, -0.8f,-0.8f,-0.8f, 0.8f, 0.8f,0.8f);

   		 for(int loop=0;loop<8;loop++){
   	     createbillboard(20+loop, -2,-2,-2,2,2,2);
   		 }
   		 
		 // Starting every timer now means the first gametime poll of any slot waits its full
		 // length before returning 1.
		 for(int loop=0;loop<100;loop++){
	     gametimer[loop]=System.currentTimeMillis();
		 }
		
		 // Heading sensor at game rate; onSensorChanged ignores events unless play is running with
		 // sensor controls.
		 SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
       	Sensor mOrientation = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
       	mSensorManager.registerListener(this, mOrientation, SensorManager.SENSOR_DELAY_GAME);
       	
        
    }

    @Override
    protected void onPause() {
            // Pausing the GL thread, pausing every SoundPool stream and unregistering the sensor
            // keeps the game inactive while hidden; onResume undoes each step.
            super.onPause(); 
            lesson10.onPause();
            soundPool.autoPause();
            ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    @Override
    protected void onResume() {
            super.onResume();
            // Restarts the render thread, resumes the streams paused by autoPause and registers
            // the same orientation sensor again.
            lesson10.onResume();
            soundPool.autoResume();
            SensorManager mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Frees the music player and every loaded sample once the activity is gone.
            mp.release();
            soundPool.release();
    }



    
    /**
     * Draws one geometry slot as plain triangles with textures[tex_id] bound and the UVs of slot
     * text_index; obj_count holds floats, so obj_count/3 vertices are drawn, for example 18 floats
     * give 6 vertices and two triangles. Empty slots are skipped, and the client arrays are
     * enabled only for the call so later draws start from a clean state.
     */
    public void drawobject(GL10 gl,int index, int text_index, int tex_id)
    {
    	if(obj_count[index]>0){
    	gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[tex_id]);
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, obj_vertexBuffer[index]); 
       
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, obj_textureBuffer[text_index]);
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, obj_count[index]/3);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	}
    }
    
    /**
     * Places a slot at x, y, z, turned roty degrees about the vertical axis and scaled evenly,
     * inside a push and pop so the caller's modelview is untouched; mesh, UVs and texture all use
     * index, so a model's texture must sit in the same slot number, as slot 2 does for the pursuer
     * drawn at scale 40.
     */
    public void drawobjectXYZs(GL10 gl,int index, float roty, float x,float y,float z,float scale)
    {
      	gl.glPushMatrix();//drawobjectXYZs
        gl.glTranslatef(x, y, z);
        gl.glRotatef(roty, 0.0f, 1.0f, 0.0f);
        gl.glScalef(scale, scale, scale);
        
        drawobject(gl,index,index,index);
 		   
        gl.glPopMatrix();
    }
    
    /**
     * Same as drawobjectXYZs without scaling: translate, turn about the vertical axis, draw slot
     * index with its own UVs and texture, restore the matrix.
     */
    public void drawobjectXYZ(GL10 gl,int index, float roty, float x,float y,float z)
    {
      	gl.glPushMatrix();//drawobjectXYZ
        gl.glTranslatef(x, y, z);
        gl.glRotatef(roty, 0.0f, 1.0f, 0.0f);
        
        drawobject(gl,index,index,index);
 		   
        gl.glPopMatrix();
    }
    
    /**
     * Turns a quad about the vertical axis toward the player: the angle is 160 minus getangle from
     * the player to the quad. A note 10 units along +z from the player gives getangle 90, so the
     * quad turns 70 degrees.
     */
    public void drawbillboard(GL10 gl,int index, float x,float y,float z)
    {
		 float angle=-(float)getangle(xpos,zpos,x,z)+160.0f;
      	gl.glPushMatrix();//billboard1
      	
        gl.glTranslatef(x, y, z);
        gl.glRotatef(angle, 0.0f, 1.0f, 0.0f);
        
        drawobject(gl,index,index,index);
 		   
        gl.glPopMatrix();
    }
    
    /**
     * Draws a slot at x, y, z after rotating it about X, then Y, then Z in that call order, inside
     * a push and pop.
     */
    public void drawplane(GL10 gl,int index, float x,float y,float z,float ax,float ay,float az)
    {
      	gl.glPushMatrix();//billboard2
      	
        gl.glTranslatef(x, y, z);
        gl.glRotatef(ax, 1.0f, 0.0f, 0.0f);
        gl.glRotatef(ay, 0.0f, 1.0f, 0.0f);
        gl.glRotatef(az, 0.0f, 0.0f, 1.0f);
        
        drawobject(gl,index,index,index);
 		   
        gl.glPopMatrix();
    }
    
    
    /**
     * Builds a two-triangle quad from corner (x0,y0,z0) to (x1,y1,z1), with bottom edge at y0 and
     * top edge at y1, in direct native-order buffers that GL can read; obj_count becomes 18
     * floats. A call with -2,-2,-2 and 2,2,2 gives a 4-unit-tall square standing on the diagonal
     * through the origin.
     */
    public void createbillboard(int index, float x0, float y0, float z0, float x1, float y1, float z1){
    	
    	float vertices[]=new float[3*3*2];
    	float texturcoords[]=new float[18*2/3];
    	
    	float scalex=1.0f, scaley=1.0f;
    	
    	int counter=0;
    	int texcount=0;
    	
    	texturcoords[texcount+0]=0.0f;
    	texturcoords[texcount+1]=0.0f;
    	
    	vertices[counter++]=x0;
    	vertices[counter++]=y0;
    	vertices[counter++]=z0;
    	texturcoords[texcount+2]=1.0f*scalex;
    	texturcoords[texcount+3]=0.0f;
    	
    	vertices[counter++]=x1;
    	vertices[counter++]=y0;
    	vertices[counter++]=z1;
    	texturcoords[texcount+4]=1.0f*scalex;
    	texturcoords[texcount+5]=1.0f*scaley;
    	
    	vertices[counter++]=x1;
    	vertices[counter++]=y1;
    	vertices[counter++]=z1;
    	texturcoords[texcount+6]=1.0f*scalex;
    	texturcoords[texcount+7]=1.0f*scaley;
    	

    	vertices[counter++]=x1;
    	vertices[counter++]=y1;
    	vertices[counter++]=z1;
    	texturcoords[texcount+8]=0.0f;
    	texturcoords[texcount+9]=0.0f;
    	
    	vertices[counter++]=x0;
    	vertices[counter++]=y0;
    	vertices[counter++]=z0;
    	texturcoords[texcount+10]=0.0f;
    	texturcoords[texcount+11]=1.0f*scaley;
    	
    	vertices[counter++]=x0;
    	vertices[counter++]=y1;
    	vertices[counter++]=z0;

     	ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices.length * 4);
 		byteBuf.order(ByteOrder.nativeOrder());
			obj_vertexBuffer[index] = byteBuf.asFloatBuffer();
			obj_vertexBuffer[index].put(vertices);
			obj_vertexBuffer[index].position(0);
			
			ByteBuffer byteBuf2 = ByteBuffer.allocateDirect(texturcoords.length * 4);
     		byteBuf2.order(ByteOrder.nativeOrder());
     			obj_textureBuffer[index] = byteBuf2.asFloatBuffer();
     			obj_textureBuffer[index].put(texturcoords);
     			obj_textureBuffer[index].position(0);
			
     			obj_count[index]=vertices.length;
    }
    
    
    /**
     * Plain View whose onDraw only invalidates itself, asking for another draw every time it is
     * drawn; onCreate adds it to the layout and then removes it.
     */
    private class SampleView extends View {
        public SampleView(Context context) {
            super(context);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
        	invalidate();
        }
        
        
    }
    
    
    //sound function
    public void playsound(int which_sound){
     // Stops the stream last started for this index before starting a new one, so an effect cut
     // short restarts instead of overlapping itself; the new stream ID is kept for the next call.
     soundPool.stop(sounds_play[which_sound]);
     sounds_play[which_sound]=soundPool.play(sounds[which_sound],1, 1, 1, 0, 1f);
    }
    
    /**
     * Maps a touch x into the 480-wide layout: on an 800-pixel-wide screen x 400 becomes 400 times
     * 0.6, which is 240.
     */
    public float scale_x2(float mouse_x){
		if(screen_width!=480){
			double fix_x=480.0f;fix_x/=screen_width;
			mouse_x*=fix_x;
		}
		
		return mouse_x;
	}
	
	/**
	 * Maps a touch y into the 320-tall layout: on a 480-pixel-tall screen y 240 becomes 160.
	 */
	public float scale_y2(float mouse_y){
		if(screen_height!=320){
			double fix_y=320.0f;fix_y/=screen_height;
			mouse_y*=fix_y;
		}
		
		return mouse_y;
	}
    
    /**
     * Accepts touches inside a circle of radius 50 around (50,50): the first down or pointer down
     * records the start point, later moves record the drag point, and each accepted event bumps
     * touch_status. The distance is truncated before the test, so 49.9 counts as 49 and passes.
     */
    public void handletouch(int eventaction, float mouse_x,float mouse_y){
    	
    	 int out=0;
    	 float center_x=50, center_y=50, center_radius=50;
    	 
    	 double dist = Math.sqrt(Math.pow(((double)mouse_x - center_x), 2) + Math.pow(((double)mouse_y - center_y), 2));
	     out = (int) dist;
	        
    	 if(out<center_radius){
    		if(first_touch==0){ 
    		if(eventaction==MotionEvent.ACTION_DOWN || eventaction==MotionEvent.ACTION_POINTER_DOWN){
    			first_touch=1;
    			
    			first_touch_x=mouse_x;
    			first_touch_y=mouse_y;
    			
    			touch_status++;
    			
    		}
    		}else{ 
    			
    			if(eventaction==MotionEvent.ACTION_MOVE){
    			
    			drag_x=mouse_x;
    			drag_y=mouse_y;
    			
    			touch_status++;
    			}
    		
    		}
    	 }
    	
    }
    
    
	
    /**
     * GLSurfaceView that serves as its own renderer, so every callback below runs on the GL
     * thread: onSurfaceCreated sets fog and render state and loads textures once, onSurfaceChanged
     * sets the projection, and onDrawFrame runs World.draw and then performs any pending level
     * swap.
     */
    public class Lesson10 extends GLSurfaceView implements GLSurfaceView.Renderer {

        private int filter = 0;

        /**
         * Only the first mode, exponential fog, is applied in onSurfaceCreated.
         */
        private int[] fogMode = { GL10.GL_EXP, GL10.GL_EXP2, GL10.GL_LINEAR };
        private FloatBuffer fogColorBuffer;
        private float[] fogColor = { .0f, .0f, .0f, 1.0f };
        
        private World world;

        private Context context;
        

        public Lesson10(Context context) {
                super(context);
                // Asks for 8 bits per colour channel and alpha, a 16-bit depth buffer and no
                // stencil; preserving the context on pause lets uploaded textures survive where
                // the device keeps it, and the surface format is set to translucent.
                setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                setPreserveEGLContextOnPause(true);
                getHolder().setFormat(PixelFormat.TRANSPARENT);
                
                // GLSurfaceView requires the config chooser to be set before setRenderer, which
                // starts the render thread.
                this.setRenderer(this);
                this.requestFocus();
                this.context = context;

                world = new World(this.context);

        }

        /**
         * Fog and render state are set each time a surface is created; textures and the looping
         * sounds are set up only on the first creation, guarded by run_once.
         */
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {


                // Fog Code.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(fogColor.length * 4);
                byteBuffer.order(ByteOrder.nativeOrder());
                fogColorBuffer = byteBuffer.asFloatBuffer();
                fogColorBuffer.put(fogColor);
                fogColorBuffer.position(0);

                // In exponential mode only the density 0.01 shapes the fog; the start and end
                // depths below apply to linear mode.
                gl.glFogf(GL10.GL_FOG_MODE, fogMode[0]); // Fog Mode

                gl.glFogfv(GL10.GL_FOG_COLOR, fogColorBuffer); // Set Fog Color


                gl.glFogf(GL10.GL_FOG_DENSITY, 0.01f); // How Dense Will The Fog Be

                gl.glHint(GL10.GL_FOG_HINT, GL10.GL_DONT_CARE); // Fog Hint Value

                gl.glFogf(GL10.GL_FOG_START, 0.0f); // Fog Start Depth

                gl.glFogf(GL10.GL_FOG_END, 20.0f); // Fog End Depth
                gl.glEnable(GL10.GL_FOG);

  		 gl.glEnable(GL10.GL_TEXTURE_2D);

    		// Black clear colour to match the black fog.
    		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
    		gl.glClearDepthf(1.0f);
    		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT,GL10.GL_FASTEST);
    		
    		gl.glDisable(GL10.GL_DITHER);
 		 
  		 if(run_once==0){
  			 
  			 // Noise, heartbeat and breathing loop forever (loop -1); noise and breathing start
  			 // muted, and World.draw raises them from noise_value while heartbeat stays audible
  			 // and only changes rate.
  			 sounds_play[10] = soundPool.play(sounds[10],1, 1, 1, -1, 1f);
  			 sounds_play[11] = soundPool.play(sounds[11],1, 1, 1, -1, 1f);
  			sounds_play[12] = soundPool.play(sounds[12],1, 1, 1, -1, 1f);
  	        
  	         soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
  	       soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
  	         

 		 // Decodes at the image's own pixel size with no density scaling, so textures keep the
 		 // dimensions of the image files.
 		 BitmapFactory.Options opts = new BitmapFactory.Options();
 		 opts.inScaled = false;
 		 opts.inDensity=0;
 		 opts.inTargetDensity=0;
 		 opts.inPurgeable = true; 
 		 
 		Resources res = context.getResources();
 		
  		 // Texture slots match the geometry slots: 1 level, 2 pursuer, 20 to 26 note papers.
  		 LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level2,opts),1,0);
  		 LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.slender,opts),2,0);
  		 
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper1,opts),20,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper2,opts),21,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper3,opts),22,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper4,opts),23,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper5,opts),24,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper6,opts),25,0);
  		LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.paper7,opts),26,0);
		 
  			run_once=1;
  		 }
  		 
    	}

  	 /**
  	  * Creates a GL texture name in textures[texture_index] and uploads the bitmap as level 0.
  	  * GL_GENERATE_MIPMAP is set before the upload so the smaller levels that the mipmap
  	  * minification filter needs are built from it. A nonzero win repeats the texture, zero clamps
  	  * it; every call shown passes 0. The bitmap is recycled, so callers must not use it
  	  * afterwards.
  	  */
  	 public void LoadTexture(GL10 gl,Bitmap bmp, int texture_index, int win){
  		 gl.glGenTextures(1, textures,texture_index);
  		 gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[texture_index]);
  		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MIN_FILTER,GL10.GL_LINEAR_MIPMAP_NEAREST);
  		 gl.glTexParameterf(GL10.GL_TEXTURE_2D,GL10.GL_TEXTURE_MAG_FILTER,GL10.GL_NEAREST);
         
  		 gl.glTexParameterf( GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, 1.0f );
         
  		 if(win!=0){
  			 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_REPEAT);
             gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_REPEAT);
  		 }else{
  			 gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,GL10.GL_CLAMP_TO_EDGE);
             gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,GL10.GL_CLAMP_TO_EDGE);
  		 }
  		 
  		 gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_MODULATE);
        
  		 GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
  		 bmp.recycle();
  	 }


  	 /**
  	  * Picks a random whole-unit spot at least 10 units inside the level box and retries until the
  	  * spot lies on a flat face; 32767 forces the loop to run. With x bounds -100 to 100 the draw
  	  * is nextInt(180), giving x from -90 to 89. The box must be wider and deeper than 20 units,
  	  * since nextInt rejects a bound of zero or less, and the loop ends only once a flat face is
  	  * hit.
  	  */
  	 public void note_new_position(){
  		 Random rn = new Random();
  		 float x=32767.0f,z=32767.0f;
  		 
  		 while(x<level_x0||x>level_x1||z<level_z0||z>level_z1){
  		 x=level_x0+10+rn.nextInt((int)(level_x1-level_x0)-20);
  		 z=level_z0+10+rn.nextInt((int)(level_z1-level_z0)-20);
  		 if(world.which_footsteps(x, z)==-1){
  			 x=32767.0f;
  	  		 z=32767.0f;
  		 }
  		  }

  		note_x=x;  note_z=z;
  	 }

  	/**
  	 * Sets the count to zero so drawobject skips the slot; clear() only resets each buffer's
  	 * position and limit, so the data stays in place until the slot is refilled.
  	 */
  	public void delete_object(int which_obj){
      	if(obj_count[which_obj]>0){
      		obj_count[which_obj]=0;
      		obj_vertexBuffer[which_obj].clear();
  			obj_textureBuffer[which_obj].clear();
      	}
  		
      }
  	

    /*
	 * Here we do our drawing.
	 */
	public void onDrawFrame(GL10 gl){

			
			// Each frame starts from cleared colour and depth and an identity modelview, so all
			// camera rotations in World.draw are rebuilt from scratch.
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	    
	        gl.glLoadIdentity();
	        
			// Blending stays off for the scene, and the alpha test drops fully transparent texels
			// so billboard cut-outs leave no rectangle behind.
			gl.glDepthFunc(GL10.GL_LEQUAL);
			gl.glDisable(GL10.GL_BLEND);
			gl.glEnable(GL10.GL_DEPTH_TEST);
			gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA); //set blend function
			
			GLES10.glEnable(GLES10.GL_ALPHA_TEST);
			GLES10.glAlphaFunc(GLES10.GL_GREATER, 0.0f);
			
		// Draws and advances the current level first; a nextlevel chosen here or on touch takes
		// effect in the swap block below, and the new level is drawn from the next frame on.
		world.draw(gl, filter);
		
		// update_ui's reset writes whichlevel and nextlevel under this same lock, so the pair is
		// never seen half written here.
		synchronized(TestphysicsActivity.this){
		if(whichlevel!=nextlevel){
			
			Resources res = context.getResources();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inScaled = false;
			opts.inDensity=0;
			opts.inTargetDensity=0;
			opts.inPurgeable = true; 
		
			// Only the level texture in slot 1 is freed; the pursuer and note textures stay loaded
			// across levels.
			gl.glDeleteTextures(1, textures,1);
			
	    	// Slot 0 holds only vertices, so its texture buffer is left alone; slot 1 loses both
	    	// before reloading.
	    	obj_count[0]=0;
	        obj_vertexBuffer[0].clear();
	        
	        obj_count[1]=0;
	        obj_vertexBuffer[1].clear();
	        obj_textureBuffer[1].clear();
			
			// Every branch follows one pattern: load the mesh into slots 0 and 1, load UVs into
			// slot 1, rebuild collision, set a default spawn and pursuer start, then override them
			// when whichlevel, the level being left, matches the neighbour that enters from the
			// other side. Leaving level 9 for level 1 puts the player at (0, 200) facing 0.
			if(nextlevel==1){
				
				 try {
			   			read_mesh_file(0,"level2.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}

   		 	 try {
   		 		 read_mesh_file(1,"level2.bin");
   		 	 } catch (IOException e) {
   		 		 e.printStackTrace();
   		 	 }
   		 	 
   		    try {
	   			read_text_file(1,"t_level2.bin");
	   		} catch (IOException e) {
	   			e.printStackTrace();
	   		}
   		    
   		    build_collision(1);
	
				 xpos=272.0f;
				 ypos=0.0f;
				 zpos=10.0f;
				 yrot=90.0f;
   		  horror_x=-175;
   		  horror_z=10;
			 
   		   if(whichlevel==9){
   			 
   			xpos=0.0f;
			 ypos=0.0f;
			 zpos=200;
			 yrot=0.0f;
			  horror_x=-1;
			  horror_z=-220;
   		   }
	 		  horror_y=3;
	 	
   		 LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level2,opts),1,0);
				 
			    // No door animation or tap-to-open on this level.
			    dontusedoor=1;
			}
		
			if(nextlevel==9){
				
				 try {
			   			read_mesh_file(0,"cematary.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}

	   		 	 try {
	   		 		 read_mesh_file(1,"cematary.bin");
	   		 	 } catch (IOException e) {
	   		 		 e.printStackTrace();
	   		 	 }
	   		 	 
	   		    try {
		   			read_text_file(1,"t_cematary.bin");
		   		} catch (IOException e) {
		   			e.printStackTrace();
		   		}
	   		    
	   		    build_collision(1);
		
	   		    
	   		    xpos=48.0f;
				 ypos=0.0f;
				 zpos=168f;
				 yrot=0.0f;
	   		  horror_x=-175;
	   		  horror_z=10;
				 
	   		   if(whichlevel==8){
	   			 
	   			xpos=46.0f;
				 ypos=0.0f;
				 zpos=-168;
				 yrot=180.0f;
				  horror_x=-1;
				  horror_z=-220;
	   		   }
		 		  horror_y=3;
	   		   
	   		   // The cemetery reuses texture slot 1; the previous level texture was freed above.
	   		   LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.cemetary,opts),1,0);
					 
   			   dontusedoor=1;
   			}
			
			
			if(nextlevel==8){
				
				 try {
			   			read_mesh_file(0,"asylum.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}

	   		 	 try {
	   		 		 read_mesh_file(1,"asylum.bin");
	   		 	 } catch (IOException e) {
	   		 		 e.printStackTrace();
	   		 	 }
	   		 	 
	   		    try {
		   			read_text_file(1,"t_asylum.bin");
		   		} catch (IOException e) {
		   			e.printStackTrace();
		   		}
	   		    
	   		    build_collision(1);
		
	   		    
	   		    xpos=-46.0f;
				 ypos=0.0f;
				 zpos=-193.0f;
				 yrot=181.0f;
	   		  horror_x=-175;
	   		  horror_z=10;
				 
	   		   // Arriving from level 3 puts the player at the exit that leads back there, near
	   		   // (95, -84).
	   		   if(whichlevel==3){
	   			 
	   			xpos=95.0f;
				 ypos=0.0f;
				 zpos=-84;
				 yrot=90.0f;
				  horror_x=-1;
				  horror_z=-220;
	   		   }
	   		   
	   		   	horror_y=3;
	   		   
	   		   LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.asylum,opts),1,0);
					 
   			   // The asylum is the only level that turns doors on.
   			   dontusedoor=0;
   			}
			
			
			if(nextlevel==2){
					
				
				 try {
			   			read_mesh_file(0,"level4.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}
				 
				 try {
			   		 		 read_mesh_file(1,"level4.bin");
			   		 	 } catch (IOException e) {
			   		 		 e.printStackTrace();
			   		 	 }
			   		 	 
			   		    try {
				   			read_text_file(1,"t_level4.bin");
				   		} catch (IOException e) {
				   			e.printStackTrace();
				   		}
			   		    
			   		    build_collision(1);
				
						 xpos=12.0f;
						 ypos=0.0f;
						 zpos=464.0f;
						 // 632 degrees faces the same way as 272; yrot is not reduced here.
						 yrot=632.0f;
			   		  horror_x=765;
			   		  horror_z=124;
						 
			   		   if(whichlevel==1){
				 
			   			xpos=857.0f;
						 ypos=0.0f;
						 zpos=463.0f;
						 yrot=450.0f;
						horror_x=108;
						horror_z=776;
			   		   }
				 
		 			horror_y=6; 
	 			
			 
		   		   LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level4,opts),1,0);
					 
   			   dontusedoor=1;
   			}
			
			if(nextlevel==3){
				
				 try {
			   			read_mesh_file(0,"level3.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}
				 
				 
				 try {
			   		 		 read_mesh_file(1,"level3.bin");
			   		 	 } catch (IOException e) {
			   		 		 e.printStackTrace();
			   		 	 }
			   		 	 
			   		    try {
				   			read_text_file(1,"t_level3.bin");
				   		} catch (IOException e) {
				   			e.printStackTrace();
				   		}
			   		    
			   		    build_collision(1);
					
				
						 xpos=156.0f;
						 ypos=0.0f;
						 zpos=-23;
						 yrot=179.0f;
			   		  horror_x=-183;
			   		  horror_z=398;
						 
			   		   if(whichlevel==7){
				 
			   			xpos=156.0f;
						 ypos=0.0f;
						 zpos=490;
						 yrot=0.0f;
						horror_x=-183;
						horror_z=398;
			   		   }
		 	
	   		   horror_y=3;
		   		   LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level3,opts),1,0);
					 
   			   dontusedoor=1;
   			}
			
			
			// Levels 4 to 7 share one mesh and spawn logic and differ only by the texture loaded
			// below.
			if(nextlevel==4 || nextlevel==5 || nextlevel==6 || nextlevel==7){
				
				 try {
			   			read_mesh_file(0,"level4.bin");
			   		} catch (IOException e) {
			   			e.printStackTrace();
			   		}

	   		 	 try {
	   		 		 read_mesh_file(1,"level4.bin");
	   		 	 } catch (IOException e) {
	   		 		 e.printStackTrace();
	   		 	 }
	   		 	 
	   		    try {
		   			read_text_file(1,"t_level4.bin");
		   		} catch (IOException e) {
		   			e.printStackTrace();
		   		}
	   		    
	   		    build_collision(1);
		
				 xpos=12.0f;
				 ypos=0.0f;
				 zpos=464.0f;
				 yrot=632.0f;
	   		  horror_x=765;
	   		  horror_z=124;
				 
	   		   // Entering from the previous number, or from level 2 for level 4, uses the far
	   		   // spawn: leaving 4 for 5 puts the player at (857, 463).
	   		   if(whichlevel==nextlevel-1||whichlevel==2){
		 
	   			xpos=857.0f;
				 ypos=0.0f;
				 zpos=463.0f;
				 yrot=450.0f;
				horror_x=108;
				horror_z=776;
	   		   }
		 
	 			horror_y=6; 		   		   
		 	
				if(nextlevel==4){	
					  LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level5,opts),1,0);
				}
				
				if(nextlevel==5){	
					  LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level6,opts),1,0);
				}
				
				if(nextlevel==6){	
					  LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level7,opts),1,0);
				}
				
				if(nextlevel==7){	
					  LoadTexture(gl,BitmapFactory.decodeResource(res, R.drawable.level8,opts),1,0);
				}
				
   			   dontusedoor=1;
   			}
	   		
		 // whichlevel is assigned last, so update_ui keeps the loading label up until all assets
		 // are in; a new note is then placed inside the new level's bounds.
		 whichlevel=nextlevel;
		 show_note=1;
		 note_new_position();
		}//level stuff
		}
		
		// Exit zones: each test combines the current level with a rectangle near a map edge, and
		// ok stops after the first match. Setting nextlevel alone is enough, since the swap block
		// loads that level on the next frame.
		boolean ok=false;
		
		if(!ok && xpos>-59 && xpos<-36 && zpos<-248 && whichlevel==8){
			  nextlevel=9;
			  ok=true;
		}
		
		if(!ok && zpos>-94 && zpos<-72 && xpos>123 && whichlevel==8){
			  nextlevel=3;
			  ok=true;
		}
	
		if(!ok && xpos>-9 && xpos<11 && zpos>224 && whichlevel==1){
			 nextlevel=9;
			  ok=true;
		}
		
		if(!ok && xpos>330 && zpos>0 && zpos<23 && whichlevel==1){
			 nextlevel=2;
			  ok=true;
		}
		
		if(!ok && xpos>36 && xpos<59 && zpos> 200 && whichlevel==9){
			 nextlevel=1;
			  ok=true;
		}
		
		if(!ok && xpos>36 && xpos<59 && zpos<-180 && whichlevel==9){
			 nextlevel=8;
			  ok=true;
		}
		
		if(!ok && xpos>143 && xpos<166 && zpos<-80 && whichlevel==3){
			 nextlevel=8;
			  ok=true;
		}
		
		if(!ok && xpos>143 && xpos<166 && zpos>500 && whichlevel==3){
			 nextlevel=7;
			  ok=true;
		}
		
		// Levels 2 and 4 to 7 form a chain along z 452 to 475: walking past x 880 goes back (2 to
		// 1, 4 to 2, 5 to 4), walking below x 9 goes on (2 to 4, 4 to 5 and onward to 7, then 7 to
		// 3).
		if(!ok && xpos>880 && zpos>452 && zpos<475 && whichlevel==2){
			 nextlevel=1;
			  ok=true;
		}
		
		if(!ok && xpos<9 && zpos>452 && zpos<475 && whichlevel==2){
			 nextlevel=4;
			  ok=true;
		}
		
		if(!ok && xpos>880 && zpos>452 && zpos<475 && whichlevel==4){
			 nextlevel=2;
			  ok=true;
		}
		
		if(!ok && xpos<9 && zpos>452 && zpos<475 && whichlevel==4){
			 nextlevel=5;
			  ok=true;
		}
		
		if(!ok && xpos>880 && zpos>452 && zpos<475 && whichlevel==5){
			 nextlevel=4;
			  ok=true;
		}
		
		if(!ok && xpos<9 && zpos>452 && zpos<475 && whichlevel==5){
			 nextlevel=6;
			  ok=true;
		}
		

		if(!ok && xpos>880 && zpos>452 && zpos<475 && whichlevel==6){
			 nextlevel=5;
			  ok=true;
		}
		
		if(!ok && xpos<9 && zpos>452 && zpos<475 && whichlevel==6){
			 nextlevel=7;
			  ok=true;
		}
		
		if(!ok && xpos>880 && zpos>452 && zpos<475 && whichlevel==7){
			 nextlevel=6;
			  ok=true;
		}
		
		if(!ok &&  xpos<9 && zpos>452 && zpos<475 && whichlevel==7){
			 nextlevel=3;
			  ok=true;
		}
		
		}//draw
	
	

	/**
	 * Sets the viewport and a 45-degree perspective with near plane 0.1 and far plane 300, then
	 * returns to modelview; a zero height becomes 1 so the aspect ratio stays finite, and an 800
	 * by 480 surface gives ratio 1.667.
	 */
	public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (height == 0) {                         //Prevent A Divide By Zero By
                height = 1;                            //Making Height Equal One
        }


        gl.glViewport(0, 0, width, height);

        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();

        float ratio = (float) width / height;
        GLU.gluPerspective(gl, 45.0f, ratio, 0.1f, 300.0f);

        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();

  	 }

}//end of Lesson10 class

	/**
	 * Game logic and frame drawing for the renderer; it holds only a Context and works entirely on
	 * the activity's shared fields.
	 */
	public class World {

		private Context context;



		public World(Context context) {

		this.context = context;

		}


		/**
		 * Steps the pursuer toward the player: the whole-unit difference is divided by its larger
		 * absolute component, so that axis moves exactly speed. From (0,0) toward (10,5) at 0.3 it
		 * moves 0.3 in x and 0.15 in z. Each axis is checked separately so it slides along walls.
		 * Within 7 units angel_mode is 3, within 3 the run ends with a scream, and bumping a
		 * closed door bangs at most every 3 s and shakes that door.
		 */
		public void move_angel(float speed){
			
			float uxpos = xpos;
			float uzpos = zpos;
			
			horror_ay=-(float) getangle(uxpos,uzpos,horror_x,horror_z)-90.0f;
			
			float o_horror_x=horror_x;
			float o_horror_z=horror_z;

    		float x0=horror_x,z0=horror_z,x1=uxpos, z1=uzpos;
    		float dx = (int)(x1-x0), dz=(int)(z1-z0);
    		float step = Math.abs(dx) > Math.abs(dz) ? Math.abs(dx) : Math.abs(dz);
    		float x_increment = (dx / step)*speed;
    		float z_increment = (dz / step)*speed;
			
			// Cleared before the collision checks so shakedoor only acts on a door hit during this
			// step.
			which_door=0;
			
			horror_x+=x_increment;
			int ok = collision(horror_x,horror_z);
			if (ok != 0)
			{
				horror_x = o_horror_x;
			}
			
			horror_z+=z_increment;
			int ok2 = collision(horror_x,horror_z);
			ok+=ok2;
			if(ok2!= 0)
			{
				horror_z=o_horror_z;
			}
			
			 float  distance = (float) getdistance(xpos,zpos,horror_x,horror_z);
			 if(distance<7){
				 angel_mode=3;
				 
				 if(distance<3){
					 game_over=1;
					 resetgametime(10);
					 playsound(6);
				 }
				 
			 }else{
				 angel_mode=2;
			 }
			 
			 // ok adds both axis results, 1 per wall and 1000 per closed door, so 1000 or more
			 // means at least one door was hit.
			 if(ok>999){
				 if(gametime(9,3000)!=0){
					 playsound(9);
				 }
				 shakedoor();
			 }
			
		}
		
		/**
		 * Same axis-by-axis step toward the player as move_angel, with wall collision but no
		 * distance checks or door effects; World.draw calls it at 0.3 per frame in behavior_mode
		 * 1.
		 */
		public void slender_chase(float speed){
			
			float uxpos = xpos;
			float uzpos = zpos;
			
			horror_ay=-(float) getangle(uxpos,uzpos,horror_x,horror_z)-90.0f;
			
			float o_horror_x=horror_x;
			float o_horror_z=horror_z;

    		float x0=horror_x,z0=horror_z,x1=uxpos, z1=uzpos;
    		float dx = (int)(x1-x0), dz=(int)(z1-z0);
    		float step = Math.abs(dx) > Math.abs(dz) ? Math.abs(dx) : Math.abs(dz);
    		float x_increment = (dx / step)*speed;
    		float z_increment = (dz / step)*speed;
			
			which_door=0;
			
			horror_x+=x_increment;
			int ok = collision(horror_x,horror_z);
			if (ok != 0)
			{
				horror_x = o_horror_x;
			}
			
			horror_z+=z_increment;
			int ok2 = collision(horror_x,horror_z);
			ok+=ok2;
			if(ok2!= 0)
			{
				horror_z=o_horror_z;
			}
			
			
		}
		
		/**
		 * Same heading and step size as the other chases, but the position changes with no
		 * collision test; used in behavior_mode 2.
		 */
		public void slender_ghost_chase(float speed){
			
			float uxpos = xpos;
			float uzpos = zpos;
			
			horror_ay=-(float) getangle(uxpos,uzpos,horror_x,horror_z)-90.0f;
			
			float o_horror_x=horror_x;
			float o_horror_z=horror_z;

    		float x0=horror_x,z0=horror_z,x1=uxpos, z1=uzpos;
    		float dx = (int)(x1-x0), dz=(int)(z1-z0);
    		float step = Math.abs(dx) > Math.abs(dz) ? Math.abs(dx) : Math.abs(dz);
    		float x_increment = (dx / step)*speed;
    		float z_increment = (dz / step)*speed;
			
			// moves through walls, no collision test
			horror_x+=x_increment;
			horror_z+=z_increment;
			
		}
		
		
		/**
		 * Places the pursuer at a random offset of 30 minus nextInt(60), that is -29 to 30 units
		 * on each axis around the player, retrying while the spot is outside the level box, off
		 * any flat face, or under 15 whole units from the player.
		 */
		public void slender_new_position(){
	  		 Random rn = new Random();
	  		 float x=32767.0f,z=32767.0f;
	  		 
	  		 float distance=0.0f;
	  		 
	  		 while(x<level_x0||x>level_x1||z<level_z0||z>level_z1){
	  		 x=xpos+(30-rn.nextInt(60));
	  		 z=zpos+(30-rn.nextInt(60));
	  		 distance = (float) getdistance(xpos,zpos,x,z);
	  		 if(which_footsteps(x, z)==-1||distance<15.0f){
	  			 x=32767.0f;
	  	  		 z=32767.0f;
	  		 }
	  		  }

	  		horror_x=x;  horror_z=z;
		}
 

		 /**
		  * Runs once per frame on the GL thread: post overlay updates, check for a loss, then,
		  * while playing and not lost, update the pursuer, doors, static, noise audio and camera,
		  * draw the scene, and move the player with collision. Camera rotations are applied in
		  * order shake, pitch, yaw and then the translation.
		  */
		 public void draw(GL10 gl,int filter){
			
	
    			update_ui();

    			// A catch counts only while no level load is pending and no restart is pending;
    			// timers 10 to 12 restart so update_ui's loss sequence measures from this moment.
    			if(whichlevel==nextlevel&&getdistance(xpos,zpos,horror_x,horror_z)<7&&game_over==0&&ok_touch_anything==0){
        				game_over=1;
        				okstatic=0;
						which_note=0;
        				soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
        				soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
        				
        				resetgametime(10);
        				resetgametime(11);
        				resetgametime(12);
        			          			
        	        	noise_value=0;
        				}
        		  	   
        		   	// More than three counted seconds of strong static also ends the run, through
        		   	// the same loss setup.
        		   	if(stare>3){
        		   		stare=0;
        				game_over=1;
        				okstatic=0;
						which_note=0;
        			  soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
        			  soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
        		   		resetgametime(10);
        		   		resetgametime(11);
        		   		resetgametime(12);
        		   		
        		   	noise_value=0;
        		   	}
     			     
     			  // The world is later shifted by 4 plus ytrans, that is ypos plus 2 minus
     			  // walkbias, which places the eye 2 units above ypos with the head bob applied.
     			  float   xtrans = -xpos;
     			  float  ztrans = -zpos;
     			  float ytrans = ypos + (-walkbias - 2);
     			  float  sceneroty = 360.0f - yrot;

     			 if(play_game==1){
     			  // Saved before any movement this frame, so a blocked axis can be reverted alone.
     			  o_xpos=xpos; o_zpos=zpos;
     			  if(game_over==0){
    				   
     				  
     				// Both countdowns poll timer slot 25, and a successful poll restarts it, so at
     				// most one of them ticks in a given second. When the visible time ends the
     				// pursuer hides for 15 to 64 s, and when the wait ends it appears near the
     				// player for 5 to 24 s.
     				if(behavior_mode==0){
     				 if(show_slenderman_timer>0&&gametime(25,1000)!=0){
     					show_slenderman_timer--;
     				 	if(show_slenderman_timer<1){
     				 		show_slenderman=0;
     				 		 stare=0;
     				 		Random rn = new Random();
     				 		wait_slenderman_timer=rn.nextInt(50)+15;
     				 		resetgametime(25);
     				 	}
     				 }
     				 
     				 if(wait_slenderman_timer>0&&gametime(25,1000)!=0){
     					 wait_slenderman_timer--;
     					 if(wait_slenderman_timer<1){
     						 show_slenderman=1;
     						 slender_new_position();
     						 
     						Random rn = new Random();
     						show_slenderman_timer=rn.nextInt(20)+5;
     					 }
     				 }
     				 
     				
     				 
     				 // Hidden means parked at 32767 so every distance check below fails.
     				 if(show_slenderman==0){
    					 horror_x=32767.0f;
     				   horror_z=32767.0f;
     				 }
     				}//slenderman
     				
     				if(behavior_mode==1){
     					 slender_chase(0.3f);
        			  }
     				if(behavior_mode==2){
    					 slender_ghost_chase(0.3f);
       			  }

     				if(dontusedoor==0){
     					opendoor();
     				}
        	        
     				// Advances the static frame every 50 ms through 0, 1 and 2.
     				if(gametime(80,50)!=0){
     					 noise_index=noise_index+1;
     					if(noise_index>2){
     						noise_index=0;
     					}
        		   }
     				
     				float distance = (float) getdistance(xpos,zpos,horror_x,horror_z);
     				
     				// Within 70 units the shake grows as the pursuer nears: limit is (70 -
     				// distance)/5 with a floor of 2, and each angle is 0.2 times (6 - r) for r
     				// below limit. At distance 20 limit is 10, so angles run from 1.2 down to -0.6
     				// degrees. The rotations come before the camera, so they tilt the whole view.
     				if(camerashaking!=0&&distance<70){
			    	    Random rn = new Random();
			    	    int limit=(int)(70-distance)/5;
			    	    if(limit<2)limit=2;
			    	    float xa=0.2f*(6.0f-rn.nextInt(limit));
			    	    float za=0.2f*(6.0f-rn.nextInt(limit));
			    	    
			    
			    	    gl.glRotatef(xa, 1.0f, 0.0f, 0.0f);
			    	    gl.glRotatef(za, 0.0f, 1.0f, 0.0f);
			    	    gl.glRotatef(xa, 0.0f, 0.0f, 1.0f);
		  					}
     				
    	        		
    	        		if(distance<100){
    	        			// Forced to 1 so the integer division 255/(int)distance below cannot
    	        			// divide by zero.
    	        			if(distance==0)distance=1.0f;
    	        			if(soundoff_v==0)soundPool.setRate(sounds_play[11], 2.0f);
    	        			 // Projects a point straight ahead at the pursuer's distance; when
    	        			 // that point is nearer the pursuer than the player is, the pursuer
    	        			 // lies roughly within 60 degrees of the view direction. Shaking or a
    	        			 // chase mode skips that test.
    	        			 rotate_point(0.0f,-yrot,0.0f,xpos,0.0f,zpos-distance,xpos,0.0f,zpos);
    	        			 mydistance = getdistance(result_x,result_z,horror_x,horror_z);
    	        			 
    	        			 if((camerashaking!=0||behavior_mode>0)||mydistance<distance){
    	        				
			    	    // The cast binds to mydistance before the multiply, and the division is
			    	    // integer. At distance 10 and mydistance 2 this gives 255 - 2*25 = 205,
			    	    // minus 20 is 185, so stare counts and the volume below becomes 0.74.
			    	    noise_value=(255-(int)mydistance*(255/(int)distance));
			    	    noise_value-=2.0f*distance;
			    	    
			    	    if(noise_value<0)noise_value=0;
			    	    if(noise_value>255)noise_value=255;
			    	    
    	        			 if(noise_value>100&&gametime(62,1000)!=0){
    	        				 stare++;
    	        			 }
    	        			 
    	        			 
		    	    float volume=0.004f*noise_value;
		    	    if(volume>1.0f)volume=1.0f;
		    	    
		    	    if(soundoff_v==0){
		    	    if(camerashaking==0){
		    	        // Without shaking the static loop carries the volume, with shaking the
		    	        // breathing loop does.
		    	        soundPool.setVolume(sounds_play[10], volume, volume);
		    	    }else{
		    	    	 soundPool.setVolume(sounds_play[12], volume, volume);
		    	    }
		    	    }
			    	    
    	        			 }else{
    	        				 stare=0;
    		    	    	     noise_value=0;
    		    	    	     
    		    	    	     soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
    		    	    	    soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
    	        			 }
    	        			 

    	        		}else{
    	        			// Beyond 100 units all pursuer cues reset and the heartbeat returns to
    	        			// normal rate.
    	        			stare=0;
    	        			noise_value=0;
    	        			soundPool.setRate(sounds_play[11], 1.0f);
   		    	    	    soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
   		    	    	   soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
    	        		}
    	        		
    	        		
    	        		
    	        		if(blink==0){
    	        			
    				 
				// Pitch, then yaw, then moving the world by the negated player position puts the
				// camera at the player.
				gl.glRotatef(lookupdown, 1.0f, 0.0f, 0.0f);
				gl.glRotatef(sceneroty, 0.0f, 1.0f, 0.0f);
				gl.glTranslatef(xtrans, 4+ytrans, ztrans);
				
				// Slot 1 is the copy that door animation edits, drawn with the level texture.
				drawobject(gl,1,1,1);
		
				// Recomputes the yaw so the pursuer faces the player; it is drawn 17 units lower
				// at scale 40 with a further 90-degree turn.
				horror_ay=-(float)getangle(xpos,zpos,horror_x,horror_z)-180.0f;
				drawobjectXYZs(gl,2,90.0f+horror_ay,horror_x,horror_y-17.0f,horror_z,40.0f); //slenderman
				 
				 if(show_note!=0)   drawbillboard(gl,20+which_note,note_x, -3.0f, note_z);
           				
    	        		}else{
    	        			if(gametime(82,500)!=0){
       		   		 blink=0;
       		   	resetgametime(81);
       		   		}
    	        		}
     			 
     			 
     			// Banging volume rises as the pursuer closes within 40 units: at 20 units it is
     			// (40 - 20)/4*0.1 = 0.5, at 0 it is 1.0.
     			float v=(float) getdistance(xpos,zpos,horror_x,horror_z);
    	      
     				if(v<40){
     				 	v=(40-v)/4.0f;
     				 	v=(float) (v*0.1);
     				 	if(soundoff_v==0)soundPool.setVolume(sounds_play[9], v, v);
     				}else{
     					 soundPool.setVolume(sounds_play[9], 0.0f, 0.0f);
     				}
     			 
     			 

		      	 // 0.8 units per frame; strafing uses a heading 90 degrees off yrot, and the sign
		      	 // of walkspeed picks the direction.
		      	 float walkspeed=0.0f;
			 	 float angle=yrot-90.0f; 
			 	 float step=0.8f;
		    	 
			 	if(walkthisway==2) walkspeed=-step;
			 	if(walkthisway==3) walkspeed=step;
			 	if(walkthisway==-1){
			 		 angle=yrot; 
			 		 walkspeed=step;
			 	}
			 	if(walkthisway==1){
			 		 angle=yrot; 
			 		 walkspeed=-step;
			 	}
	
		    	 if(walkspeed!=0){
		    		 
		    		 int sound_step=0;
 		      	// Moving x first and reverting only x when blocked, then z the same way, lets the
 		      	// player slide along a wall instead of stopping dead.
 		      	xpos -= (float) Math.sin(piover180*angle) * walkspeed ;
 		      	if(collision(xpos,zpos)!= 0 ){
 		      		 xpos=o_xpos;
 		      		sound_step++;
 		      	}
 		      	zpos -= (float) Math.cos(piover180*angle) * walkspeed;
 		      	if(collision(xpos,zpos)!= 0){
                     zpos = o_zpos;
                     sound_step++;
 		      	}

 		      	if (walkbiasangle >= 359.0f) {
 		      		walkbiasangle = 0.0f;
 		      	} else {
 		      		walkbiasangle = walkbiasangle+ 10;
 		      	}
 		      	walkbias = (float) Math.sin(walkbiasangle * piover180)/ 20.0f;
		    		 
 		      	// sound_step reaches 2 only when both axes were blocked, so footsteps need real
 		      	// movement; they play at most every 700 ms, with a different sample on faces
 		      	// marked as ground.
 		      	if(sound_step<2){
 		      	if(gametime(2,700)!=0&&soundoff_v==0){
 		      		if(which_footsteps(xpos,zpos)<1) {
 		      		playsound(2);
 		      		}else{
 		      		playsound(3);
 		      		}
 		      		}
 		      	}
		    	 }

     		} 

     			 }

     }//drawplay
     
     /**
      * Returns the ground flag (0 or 1) of the first flat face whose footprint strictly contains
      * x, y, where y is a z coordinate, or -1 when none does; the loop ends early by jumping its
      * index to the count.
      */
     public int which_footsteps(float x,float y){
    	 int out=-1;
    	 for(int stair_index=0;stair_index<scollision_count;stair_index++){
    	  	  	if(x>scollision_x0[stair_index]&&y>scollision_z0[stair_index]&&x<scollision_x1[stair_index]&&y<scollision_z1[stair_index])
    	  	  	{
    	  	  	out=scollision_ground[stair_index];
    	  	  	stair_index=scollision_count;
    	  	  	}
    	    	  	  	}  
    	  return out;
     }
     
     /**
      * Jitters door which_door by a random angle from -0.4 to 0.5 degrees on all three axes about
      * its pivot. Its six vertices are read from untouched slot 0 and written into slot 1, so
      * shakes do not add up but stay around the rest pose. With no door recorded nothing happens.
      */
     public void shakedoor(){
    	 int which=which_door;
    	    Random rn = new Random();
    	    float angle=(5-rn.nextInt(10))*0.1f;
    	     
    	            if(which>0){
    	   
    	            float x0=collision_cx[which];
    	            float y0=collision_cy[which];
    	            float z0=collision_cz[which];
    	            int index=collision_index[which];
    	         
    	            for(int ii=0;ii<6;ii++){
    	            float x1=obj_vertexBuffer[0].get(index);
       	         float y1=obj_vertexBuffer[0].get(index+1);
       	      float z1=obj_vertexBuffer[0].get(index+2);
       	   rotate_point(angle,angle,angle,x1,y1,z1,x0,y0,z0);
       	   obj_vertexBuffer[1].put(index,result_x);
       	   obj_vertexBuffer[1].put(index+1,result_y);
       	   obj_vertexBuffer[1].put(index+2,result_z);
       	    index+=3;
    	    }
    	            }
        
     }
     
     /**
      * Animates door open_door_index by one degree per frame, rebuilding its six vertices from
      * slot 0 rotated about the pivot's vertical axis. A blocking door swings to plus 80 (hinge
      * type 1) or minus 80 (type 2), then lets the player through and plays a sound; an open door
      * swings back past 0 and blocks again. From 0, type 1 opens after 81 frames.
      */
     public void opendoor(){
    	 int which=open_door_index;
    	 
     if(which>=1){
    	    if(which>0){
    	   
    	            float x0=collision_cx[which];
    	            float y0=collision_cy[which];
    	            float z0=collision_cz[which];
    	            int index=collision_index[which];
    	         
    	                 for(int ii=0;ii<6;ii++){
    	                 float x1=obj_vertexBuffer[0].get(index);
       	         float y1=obj_vertexBuffer[0].get(index+1);
       	    float z1=obj_vertexBuffer[0].get(index+2);
       	   rotate_point(0.0f,open_door_angle,0.0f,x1,y1,z1,x0,y0,z0);
       	    obj_vertexBuffer[1].put(index,result_x);
       	   obj_vertexBuffer[1].put(index+1,result_y);
       	    obj_vertexBuffer[1].put(index+2,result_z);
       	    index+=3;
    	    }
    	        
    	            //open door
    	            if(collision_status[which]==1){
    	                   
    	                    if(collision_door[which]==1){
    	                            open_door_angle+=1.0f;
    	                            if(open_door_angle>80){
    	                                    collision_status[open_door_index]=0;
    	                                    open_door_index=0;
    	                                    
    	                                    playsound(4);
    	                                    //stop open door
    	                            }
    	                    }else{
    	                            open_door_angle-=1.0f;
    	                            if(open_door_angle<-80.0f){
    	                                    collision_status[open_door_index]=0;
    	                                    open_door_index=0;
    	                                    
    	                                    playsound(4);
    	                                    //stop open door
    	                            }
    	                    }

    	            //close door
    	            }else{
    	                    
    	                    if(collision_door[which]==1){
    	                            open_door_angle-=1.0f;
    	                            if(open_door_angle<0){
    	                                    collision_status[open_door_index]=1;
    	                                    open_door_index=0;
    	                                    //stop close door
    	                            }
    	                    }else{
    	                            open_door_angle+=1.0f;
    	                            if(open_door_angle>0.0f){
    	                                    collision_status[open_door_index]=1;
    	                                    open_door_index=0;
    	                                    //stop close door
    	                            }
    	                    }
    	            }
    	    }
     }
     }
		 
	} //World

    
    /**
     * Called from the GL thread every frame; it posts a Runnable so views are only touched on the
     * UI thread. After a loss, timers 10 to 12 drive the sequence: a random static frame every 100
     * ms, the final image after 4 s, and return to the title after 7 s.
     */
    public void update_ui(){
    	runOnUiThread(new Runnable() {
        @Override
        public void run() {  	//stuff that updates ui
        	
        	// Text is set only when the count changes, not on every posted frame.
        	if(old_note!=which_note){
        		note_text.setText(which_note+" of 8");
        		old_note=which_note;
        	}
        	if(game_over!=0){  
        		note_text.setVisibility(View.INVISIBLE);
        		// While okstatic is 0, one of the three static images is picked at random every
        		// 100 ms, each paired with its own noise volume.
        		if(okstatic==0&&gametime(11,100)!=0){
        			
        			
        			endgame[0].setVisibility(View.INVISIBLE);
        			  endgame[1].setVisibility(View.INVISIBLE);
        			  endgame[2].setVisibility(View.INVISIBLE);
        			 
        			  Random xrn = new Random();
        			int r=xrn.nextInt(3);
        			endgame[r].setVisibility(View.VISIBLE);
        			
        			if(r==0) soundPool.setVolume(sounds_play[10], 0.3f,0.3f);
        			if(r==1) soundPool.setVolume(sounds_play[10], 0.0f,0.0f);
        			if(r==2) soundPool.setVolume(sounds_play[10], 1.0f,1.0f);
        			
        		}  if(gametime(12,4000)!=0){
        			
        			// After 4 s the final image stays, the random frames stop being changed, and
        			// the noise loop is silenced.
        			okstatic=1;
        			endgame[3].setVisibility(View.VISIBLE);
        			
        			 
        			soundPool.setVolume(sounds_play[10], 0.0f,0.0f);
        			
        		}  
        		if(gametime(10,7000)!=0){
        			ok_touch_anything=1;
        		}
        	}
        	// Return to title: hide the loss images, turn the flashlight back on, and set
        	// whichlevel 0 and nextlevel 1 so the renderer loads level 1 at its default spawn on
        	// the next frame; option indicators reappear to match their values.
        	if(ok_touch_anything==1){
        		endgame[0].setVisibility(View.INVISIBLE);
    			  endgame[1].setVisibility(View.INVISIBLE);
    			  endgame[2].setVisibility(View.INVISIBLE);
    			  endgame[3].setVisibility(View.INVISIBLE);
    			  
    			  game_over=0;
    			  play_game=0;//reset game
    			  
    			  flash2.setVisibility(View.VISIBLE);
                   flash3.setVisibility(View.INVISIBLE);
                  flashlight=1;
            	
            	  synchronized(TestphysicsActivity.this){
            	  whichlevel=0;
       			nextlevel=1;
            	  }
               
               startup.setVisibility(View.VISIBLE);
    			  promoscreen.setVisibility(View.VISIBLE);
    			  
    			  if(whichcontrols==1)righthand.setVisibility(View.VISIBLE);
    			  if(whichcontrols==2)righthand2.setVisibility(View.VISIBLE);
    			  
    			  if(soundoff_v!=0)soundoff.setVisibility(View.VISIBLE);
    			  if(camerashaking==1)camerashake.setVisibility(View.VISIBLE);
    			  
    			  if(behavior_mode==1)behavior.setVisibility(View.VISIBLE);
    			  if(behavior_mode==2)behavior2.setVisibility(View.VISIBLE);
    			  if(behavior_mode==3)behavior3.setVisibility(View.VISIBLE);
    			  
    			  
    			  
        		ok_touch_anything=0;
        	}
        	
        	// A differing pair means the renderer has a level load pending.
        	if(whichlevel!=nextlevel){
    	    	   loading.setVisibility(View.VISIBLE);
    	       }else{
    	    	   loading.setVisibility(View.INVISIBLE);
    	       }
        	
        	 // All three layers are cleared and only the current one gets noise_value, so at most
        	 // one is visible; with camera shake on, all three stay transparent.
        	 noise[0].setAlpha(0);
      	   noise[1].setAlpha(0);
      	   noise[2].setAlpha(0);
        	
        	 if(camerashaking==0){
      		   if(noise_index<0)noise_index=0;
      		   if(noise_index>2)noise_index=0;
      		   
      		   if(noise_index==0)	noise[0].setAlpha(noise_value);
      		   if(noise_index==1)	noise[1].setAlpha(noise_value);
      		   if(noise_index==2)	noise[2].setAlpha(noise_value);
      	   }
        	
        }
        });
    	 
    }


    
    /**
     * Copies every pointer, scaled into the 480 by 320 layout, with an action code, then
     * dispatches to title buttons, in-game buttons and the two pads. Each hit test consumes the
     * finger it matches by setting its action to 0, so earlier checks win over later ones. It
     * returns true for every event.
     */
    public boolean onTouchEvent(final MotionEvent event) {
    	
    	int eventaction = event.getActionMasked();
        
       finger_count = event.getPointerCount();

        	for(int loop=0;loop<finger_count;loop++){
        		finger_x[loop]=event.getX(loop);
        		finger_y[loop]=event.getY(loop);
        		
        		finger_x[loop]=scale_x2(finger_x[loop]);
        		finger_y[loop]=scale_y2(finger_y[loop]);
        		
        		
        		// Any down or move marks every pointer in the event as active, not just the one
        		// that changed.
        		if(eventaction==MotionEvent.ACTION_DOWN||eventaction==MotionEvent.ACTION_MOVE || eventaction==MotionEvent.ACTION_POINTER_DOWN){
        			finger_action[loop]=1;
        			
        			ox=finger_x[0]; oy=finger_y[0];
        			
        			if(eventaction==MotionEvent.ACTION_MOVE){ 
        				finger_action[loop]=3;
        			}
        		}
        		// Only the pointer actually lifted gets code 2 on a pointer-up; a full up or
        		// cancel marks all of them.
        		if(eventaction==MotionEvent.ACTION_UP || (eventaction==MotionEvent.ACTION_POINTER_UP && loop==event.getActionIndex()) || eventaction==MotionEvent.ACTION_CANCEL){ finger_action[loop]=2;
        		finger_move[loop]=0;
        		
        		}
        		
        		finger_id[loop]=event.getPointerId(loop);
        	}
        	
        	// No input is handled while the loss sequence waits to return to the title.
        	if(ok_touch_anything!=1){

    if(play_game==0){//title

    	 // The result is discarded, so a release inside this rectangle is consumed before the
    	 // tiles are checked.
    	 clickrect(385,8,470,89);
         
    	boolean doit=false;
    	// Level tiles form a 4 by 2 grid of 80 by 120 cells over x 0 to 320 and y 0 to 240; each
    	// sets a pair whose difference triggers a load, and whichlevel only chooses the spawn. The
    	// cell at 160 to 240, 120 to 240 loads level 9 from level 2, so the cemetery's default
    	// spawn at (48, 168) is used.
    	int tile_width=80;
    	int tile_height=120;
    	
    	if(clickrect(0,0,tile_width,tile_height)!=0){
    		whichlevel=2;
    		nextlevel=3;
    		doit=true;
    	}
    	
    	if(clickrect(tile_width,0,160,tile_height)!=0){
    		whichlevel=1;
    		nextlevel=2;
    		doit=true;
    	}
    	
    	if(clickrect(160,0,240,tile_height)!=0){
    		whichlevel=2;
    		nextlevel=1;
    		doit=true;
    	}
    	if(clickrect(240,0,320,tile_height)!=0){
    		whichlevel=2;
    		nextlevel=4;
    		doit=true;
    	}
    	if(clickrect(0,tile_height,tile_width,240)!=0){
    		whichlevel=2;
    		nextlevel=5;
    		doit=true;
    	}
    	
    	if(clickrect(tile_width,tile_height,160,240)!=0){
    		whichlevel=1;
    		nextlevel=6;
    		doit=true;
    	}

    	if(clickrect(160,tile_height,240,240)!=0){
    		whichlevel=2;
    		nextlevel=9;
    		doit=true;
    	}
    	if(clickrect(240,tile_height,320,240)!=0){
    		whichlevel=2;
    		nextlevel=8;
    		doit=true;
    	}
    
    	 
    	// Starting play hides the title and every option indicator and shows the note counter.
    	if(doit){
    		play_game=1;
    		startup.setVisibility(View.INVISIBLE);
   		  promoscreen.setVisibility(View.INVISIBLE);
   		 note_text.setVisibility(View.VISIBLE);
   		 if(whichcontrols==1)righthand.setVisibility(View.INVISIBLE);	
   		 if(whichcontrols==2)righthand2.setVisibility(View.INVISIBLE);	
   		 
   		if(camerashaking==1)camerashake.setVisibility(View.INVISIBLE);
		  if(soundoff_v!=0)soundoff.setVisibility(View.INVISIBLE);
		  if(behavior_mode==1)behavior.setVisibility(View.INVISIBLE);
	    	  if(behavior_mode==2)behavior2.setVisibility(View.INVISIBLE);
	    	  if(behavior_mode==3)behavior3.setVisibility(View.INVISIBLE);
    	}
    	
    	// This start button leaves whichlevel and nextlevel unchanged, so play resumes on the
    	// current level.
    	if(clickhere(85,268,50)!=0){
    		play_game=1;
    		startup.setVisibility(View.INVISIBLE);
   		  promoscreen.setVisibility(View.INVISIBLE);
   		 note_text.setVisibility(View.VISIBLE);
   		 if(whichcontrols==1)righthand.setVisibility(View.INVISIBLE);	
   		 if(whichcontrols==2)righthand2.setVisibility(View.INVISIBLE);	
   		 
   		if(camerashaking==1)camerashake.setVisibility(View.INVISIBLE);
		  if(soundoff_v!=0)soundoff.setVisibility(View.INVISIBLE);
		  if(behavior_mode==1)behavior.setVisibility(View.INVISIBLE);
	    	  if(behavior_mode==2)behavior2.setVisibility(View.INVISIBLE);
	    	  if(behavior_mode==3)behavior3.setVisibility(View.INVISIBLE);
    	}

    	if(clickhere(239,268,50)!=0){
    		System.exit(0);
    	}

    	
    	
    	   // Cycles behavior_mode 0, 1, 2 and shows the matching indicator; the branch for 3
    	   // cannot be reached from this cycle.
    	   if(clickrect(317,217,474,251)!=0){
               behavior_mode++;
               if(behavior_mode>2)behavior_mode=0;
               if(behavior_mode==0){
            	   behavior.setVisibility(View.INVISIBLE);
        		   behavior2.setVisibility(View.INVISIBLE);
        		 behavior3.setVisibility(View.INVISIBLE);
      	     }
               if(behavior_mode==1){
            	   behavior.setVisibility(View.VISIBLE);
        		   behavior2.setVisibility(View.INVISIBLE);
        		   behavior3.setVisibility(View.INVISIBLE);
      	     }
               if(behavior_mode==2){
            	   behavior.setVisibility(View.INVISIBLE);
        		   behavior2.setVisibility(View.VISIBLE);
        		   behavior3.setVisibility(View.INVISIBLE);
      	     }
               if(behavior_mode==3){
            	   behavior.setVisibility(View.INVISIBLE);
        		   behavior2.setVisibility(View.INVISIBLE);
        		   behavior3.setVisibility(View.VISIBLE);
           	     }
       }
    	  
    	   // Cycles the control scheme and the matching hints; returning to 0 also stops any
    	   // walking left over from the move pad.
    	   if(clickrect(314,167,479,195)!=0){
               whichcontrols++;
               if(whichcontrols>2)whichcontrols=0;
               
               if(whichcontrols==2){
            	   using_sensor=1;
          		   righthand.setVisibility(View.INVISIBLE);
          		   righthand2.setVisibility(View.VISIBLE);
          		   hud.setVisibility(View.INVISIBLE);
          		   hud2.setVisibility(View.INVISIBLE);
          		   hud3.setVisibility(View.VISIBLE);
       	     }
               if(whichcontrols==1){
            	   using_sensor=0;
          		   righthand.setVisibility(View.VISIBLE);
          		   righthand2.setVisibility(View.INVISIBLE);
          		   hud.setVisibility(View.INVISIBLE);
         		   hud2.setVisibility(View.VISIBLE);
         		   hud3.setVisibility(View.INVISIBLE);
      	     }
               if(whichcontrols==0){
            	   walkthisway=0;
            	   using_sensor=0;
          		   righthand.setVisibility(View.INVISIBLE);
          		   righthand2.setVisibility(View.INVISIBLE);
          		   hud3.setVisibility(View.INVISIBLE);
         		   hud2.setVisibility(View.INVISIBLE);
         		   hud.setVisibility(View.VISIBLE);
        		  }
       }
    	   
    	   // Turning sound off mutes the three looping streams; turning it on restores only
    	   // heartbeat, because World.draw sets noise and breathing volume each frame.
    	   if(clickrect(314,266,479,303)!=0){
               soundoff_v++;
               if(soundoff_v>1)soundoff_v=0;
               
               if(soundoff_v!=0){
            	   soundoff.setVisibility(View.VISIBLE);
          		   soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
          		  soundPool.setVolume(sounds_play[11], 0.0f, 0.0f);
          		  soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
          		 
       	     }else{
       	    	 soundoff.setVisibility(View.INVISIBLE);
       	    	 soundPool.setVolume(sounds_play[11], 1.0f, 1.0f);
       	     }

       }
    	   // Enabling shake mutes the noise loop and disabling it mutes the breathing loop, since
    	   // World.draw feeds whichever one matches the mode.
    	   if(clickrect(314,114,479,145)!=0){
               camerashaking++;
               if(camerashaking>1)camerashaking=0;
               
               if(camerashaking!=0){
            	   soundPool.setVolume(sounds_play[10], 0.0f, 0.0f);
            	   camerashake.setVisibility(View.VISIBLE);

       	     }else{
       	    	 camerashake.setVisibility(View.INVISIBLE);
       	    	 soundPool.setVolume(sounds_play[12], 0.0f, 0.0f);
       	     }

       }
    	
    	}else if(play_game==2){
    		clickrect(0,279,480,320);
    	}else{
    	
    	
    	// Turn and flashlight buttons swap corners with the scheme: with scheme 0 turn sits at
    	// (157,280) and the flashlight at (318,280), otherwise the reverse.
    	int cx=157,cy=280,cr=25;
    	
    	if(whichcontrols!=0){
    	 cx=318; cy=280; cr=25;
    	}else{
    		cx=157; cy=280; cr=25;
    	}
    	
    	if(clickhere(cx,cy,cr)!=0&&using_sensor==0){	
    		yrot+=180.0f;
			
			// Keeps the heading below 360 after the half turn: 250 becomes 430 and then 70.
			if (yrot > 359) yrot -= 360;
    	
    	}
    	
    	
    	if(whichcontrols==0){
       	     cx=318; cy=280; cr=25;
       	}else{
       		cx=157; cy=280; cr=25;
       	}
    	
    	if(clickhere(cx,cy,cr)!=0){	
    		
    		playsound(7);
    		
    		  if(flashlight==0)
		    {
		    	flash2.setVisibility(View.VISIBLE);
		    	 flash3.setVisibility(View.INVISIBLE);
		    	flashlight=1;
		    }
		    else
		    {
		    	flash3.setVisibility(View.VISIBLE);
		    	flash2.setVisibility(View.INVISIBLE);
		    	flashlight=0;
		    }
    	
    	}
    	
    	// Quits to the title without changing the level, restoring the title overlays and option
    	// indicators.
    	if(clickhere(238,281,25)!=0){	
    		play_game=0;//reset game
    		startup.setVisibility(View.VISIBLE);
  		  promoscreen.setVisibility(View.VISIBLE);
  		 note_text.setVisibility(View.INVISIBLE);
   		 if(whichcontrols==1)righthand.setVisibility(View.VISIBLE);	
   		 if(whichcontrols==2)righthand2.setVisibility(View.VISIBLE);	
   		 
   		if(camerashaking==1)camerashake.setVisibility(View.VISIBLE);
		  if(soundoff_v!=0)soundoff.setVisibility(View.VISIBLE);
		  if(behavior_mode==1)behavior.setVisibility(View.VISIBLE);
	    	  if(behavior_mode==2)behavior2.setVisibility(View.VISIBLE);
	    	  if(behavior_mode==3)behavior3.setVisibility(View.VISIBLE);
    	}
    	
    	// The large centre circle is the use action: it picks up a note within 20 units that is
    	// roughly in view, using the same 60-degree test as the pursuer, and starts a door swing.
    	if (clickhere(240,160,100)!=0){
    		
    		if(show_note!=0){
				     float  distance = (float) getdistance(xpos,zpos,note_x,note_z);
				       
				     if(distance<20){
				    	  
				    	  rotate_point(0.0f,-yrot,0.0f,xpos,0.0f,zpos-distance,xpos,0.0f,zpos);
				    	   
				    	    mydistance = getdistance(result_x,result_z,note_x,note_z);
				    	   
				    	    if(mydistance<distance){
				    	    	show_note=0;
				    	    	which_note++;
								// After the eighth note the count wraps back to 0.
								if(which_note>7){
				    	    		which_note=0;
				    	    	}
				    	    }
				     }
    		}
    	
    		
    		
    		// The loop does not stop at the first match, so of several doors within 30 units the
    		// one with the highest index is the one that animates, and the sound plays once per
    		// match.
    		if(dontusedoor==0&&open_door_index==0){
		    		
		               for(int i=0;i<collision_count;i++){
		                if(collision_door[i]!=0 && getdistance(xpos,zpos,collision_cx[i],collision_cz[i])<30){
		                   door_angle=collision_door[i];
		                   
		                        
		                        playsound(8);
		                        
		                        open_door_index=i;
		                        
		                        // A blocking door starts closed at 0; an open one starts from the
		                        // swing angle its hinge type reaches.
		                        if(collision_status[i]==1){
		                        	open_door_angle=0.0f;
		                        }else{
		                            if(collision_door[i]==1){
		                            	open_door_angle=80.0f;
		                            }else{
		                            	open_door_angle=-80.0f;
		                            }
		                        }
		                }
		            }
		    	}	
    		
    		
    	}
    	
    	// Walking is cleared on every touch event and set again only if a finger is on the move
    	// pad, so it persists between events while the finger is held.
    	walkthisway=0;
    	if(whichcontrols==0){
    	    	
    	touchhere2(49,274,75);
    	touchhere3(429,274,75);
    	}else{
    		touchhere2(429,274,75);
    	    touchhere3(49,274,75);
    	}	
    	}
    
    	}
    	
        return true;
    }
	/**
	 * Look pad. The first active finger within the radius is consumed: a down anchors the
	 * position, a move supplies the current position, and a release gives no change. Movement
	 * since the anchor is clamped to plus or minus 20 and turns heading 0.6 and pitch 0.4 degrees
	 * per unit without the sensor. The anchor then moves to the current point, so each event adds
	 * only the new movement; a 10-pixel drag left turns yrot by 6.
	 */
	public int touchhere2(double targ_x,double targ_y,int targ_radius){
	    
	     int out=0;
	    
	    change_x=oldX;
	    change_y=oldY;
	    
	    	for(int new_loop=0;new_loop<finger_count;new_loop++){
	    		
	    		if(finger_action[new_loop]!=0){
	    		
	    		
	    		  double dist = Math.sqrt(Math.pow((finger_x[new_loop] - targ_x), 2) + Math.pow((finger_y[new_loop] - targ_y), 2));
		     int hit_dist = (int) dist;
		        
		       if(hit_dist<targ_radius){
		        
		    	   if(finger_action[new_loop]==1){
	    			   oldX=finger_x[new_loop];
		                oldY=finger_y[new_loop];
	    			   change_x=oldX;
		                change_y=oldY;
	    		   }
		    	   
	    		   if(finger_action[new_loop]==2){
	    	            change_x=oldX;
	    	            change_y=oldY;
	    		   }
	    		   
	    		   if(finger_action[new_loop]==3){
	    			   change_x=finger_x[new_loop];
		                change_y=finger_y[new_loop];
	    		   }

	    		   finger_action[new_loop]=0;
   					new_loop=finger_count;
	                out=1;
		      }
	    	}
	    	}
	    	
	    	if(out!=0){
	    		float dx = oldX-change_x;
	            float dy = change_y-oldY;
	    		
	    		
	    		if(dx< -20) dx=-20;
	            if(dx> 20) dx=20;
	            if(dy< -20) dy=-20;
	            if(dy> 20) dy=20;
	            
	            if(using_sensor==0){
	            	 lookupdown+=dy*0.4f;
	            	 yrot+=dx*0.6f;
	            }
	            
	    		
	            oldX=change_x;
	            oldY=change_y;
	    	}

	    return out;
		}
	
	/**
	 * Move pad. The anchor is reset to the pad centre on every call, so a move is measured from
	 * the centre, while a down alone gives no offset and no walking. Offsets under 2 pixels are
	 * ignored, and the larger axis picks the direction: a finger at (449,260) on a pad at
	 * (429,274) gives dx -20 and dy -14, so walkthisway is 3.
	 */
	public int touchhere3(double targ_x,double targ_y,int targ_radius){
	    
	     int out=0;
	     
	     	oldX2=(float) targ_x; oldY2=(float) targ_y;
	         change_x2=oldX2; change_y2=oldY2;
	    
	    	for(int new_loop=0;new_loop<finger_count;new_loop++){
	    		if(finger_action[new_loop]!=0){
	    		  double dist = Math.sqrt(Math.pow((finger_x[new_loop] - targ_x), 2) + Math.pow((finger_y[new_loop] - targ_y), 2));
		     int hit_dist = (int) dist;
		        
		       if(hit_dist<targ_radius){
		        
		   
		           if(finger_action[new_loop]==1){
		                   oldX2=finger_x[new_loop];
		                   oldY2=finger_y[new_loop];
		                   change_x2=oldX2;
		                   change_y2=oldY2;

		               }
		        
		           if(finger_action[new_loop]==2){
		                   change_x2=oldX2;
		                   change_y2=oldY2;
		               }
	
		           if(finger_action[new_loop]==3){
		                   change_x2=finger_x[new_loop];
		                   change_y2=finger_y[new_loop];
		               }

					finger_action[new_loop]=0;
					new_loop=finger_count;
	                
	                out=1;
		      }
	    	}
	    	}
	    	
	  if(out!=0){
	    		float dx = oldX2-change_x2;
	            float dy = change_y2-oldY2;
         
	    		if(Math.abs(dx)<2.0f)dx=0.0f;
	    		if(Math.abs(dy)<2.0f)dy=0.0f;
	    		
	    		if(Math.abs(dx)>Math.abs(dy)){
	    		     if(Math.abs(dx)>0){
	    		               if(dx<0){
	    		            	   walkthisway=3;
	    		               }else{
	    		            	   walkthisway=2;
	    		               }
	    		       }
	    		}else{
	    		       if(Math.abs(dy)>0){
	    		               if(dy<0){
	    		            	   walkthisway=-1;
	    		               }else{
	    		            	   walkthisway=1;
	    		               }
	    		       }
	    		}

	    		
                oldX2=change_x2;
                oldY2=change_y2;
                
	    	}

	    return out;
		}
	
	
	/**
	 * Counts a released finger within the radius, using the truncated distance, and consumes it;
	 * it stops at the first hit, so the result is 0 or 1.
	 */
	public int clickhere(double targ_x,double targ_y,int targ_radius){
		
		int out=0;
	
		for(int new_loop=0;new_loop<finger_count;new_loop++){
			
			if(finger_count>-1&&finger_action[new_loop]==2){
			double dist = Math.sqrt(Math.pow((finger_x[new_loop] - targ_x), 2) + Math.pow((finger_y[new_loop] -  targ_y), 2));
		    int hit_dist = (int) dist;
		        
		       if(hit_dist<targ_radius){
		        
		    	   finger_action[new_loop]=0;
		   
		            out++;
		    		new_loop=finger_count;
		      }
			}
		}   

		return out;
	}
	
	/**
	 * Counts a released finger strictly inside the rectangle and consumes it; edges are excluded,
	 * so a release at exactly x 80 hits neither of the two tiles that share that edge.
	 */
	public int clickrect(int x0,int y0, int x1,int y1){
		
		int out=0;
		for(int new_loop=0;new_loop<finger_count;new_loop++){
			if(finger_count>-1&&finger_action[new_loop]==2){
		if(finger_x[new_loop]>x0 && finger_x[new_loop]<x1 && finger_y[new_loop]>y0 && finger_y[new_loop]<y1){
		finger_action[new_loop]=0;
			out++;
			new_loop=finger_count;
		}
		}
		}
	return out;
}
	/**
	 * Returns the action code of the first active finger within the radius, consumes it and
	 * records its position in touch_x, touch_y; finger_moving starts at 0 and gains 1000 if that
	 * finger has finger_move set.
	 */
	public int touchhere(double targ_x,double targ_y,int targ_radius){
	    
	     int out=0;
	     finger_moving=0.0f;
	    
	    	for(int new_loop=0;new_loop<finger_count;new_loop++){
	    		
	    		if(finger_action[new_loop]!=0){
	    		
	    		
	    		  double dist = Math.sqrt(Math.pow((finger_x[new_loop] - targ_x), 2) + Math.pow((finger_y[new_loop] - targ_y), 2));
		     int hit_dist = (int) dist;
		        
		       if(hit_dist<targ_radius){
		                
		    	   out+=finger_action[new_loop];
		    	   finger_action[new_loop]=0;
		   
		    		   touch_x=finger_x[new_loop];
		    		   touch_y=finger_y[new_loop];
		    		   
	    			   if(finger_move[new_loop]!=0){
			    				finger_moving+=1000.0f;
			    			}

		    			   finger_action[new_loop]=0;
		    			   new_loop=finger_count;
		      }
	    	}
	    	}
	    return out;
		}
		

   /**
    * Returns 1 and restarts slot index when at least length ms have passed since its last start,
    * otherwise 0, so polling it every frame acts as a repeating interval. Slot 25 with 1000
    * returns 1 about once a second, and two callers polling one slot share those ticks.
    */
   public int gametime(int index,int length){
   	int percentage=0;

   	long start_time=gametimer[index];
   	
   	long tmpElapsed = System.currentTimeMillis() - start_time;
   	if(tmpElapsed<length){ 
   	gametimer[index]=start_time;
   	}else{ 
   		gametimer[index]=System.currentTimeMillis();
   		
   	percentage=1;
   	}
   	return percentage;
   }
   
   /**
    * Restarts a slot so its next interval counts from now.
    */
   public void resetgametime(int index){
   	
   	gametimer[index]=System.currentTimeMillis();
   	
   	
   }
	
    /**
     * Planar distance truncated toward zero to a whole number but returned as a double: (0,0) to
     * (3,4) gives 5, and (0,0) to (1,1) gives 1, so a test such as below 7 passes for true
     * distances under 7.
     */
    public double getdistance(float x0,float y0,float x1,float y1){

    	double dist = Math.sqrt(Math.pow(((double)x0 - x1), 2) + Math.pow(((double)y0 - y1), 2));
    	int out = (int) dist;

		return out;
    }
	
	/**
	 * Heading in degrees from x, y to i, j with the second axis flipped, landing in the range
	 * above 0 up to 360: a target along +x gives 360, along +y gives 90, along -x gives 180, along
	 * -y gives 270.
	 */
	public double getangle(float x, float y,float i, float j) {
		
		double dx = i - x;
		double dy = -(j - y);

		double inRads = Math.atan2(dy,dx);
		// We need to map to coord system when 0 degree is at 3 O'clock, 270 at 12 O'clock
		if (inRads < 0)inRads = Math.abs(inRads);
		else inRads = 2*Math.PI - inRads;

		return Math.toDegrees(inRads);
	}
	
	/**
	 * Loads a whole asset of native-order 32-bit floats into slot index's texture-coordinate
	 * buffer, sizing the array from available() and filling it with one read(); obj_count_t
	 * becomes bytes divided by 4.
	 */
	public void read_text_file(int index,String file) throws IOException{
		
		InputStream in = getAssets().open(file);
        // Get the size of the file
		int length =in.available();

        // Create the byte buffer
        byte[] buffer = new byte[length];

        // Read in the bytes
        in.read(buffer);
        in.close();

        ByteBuffer byteBuf = ByteBuffer.allocateDirect(length);
        byteBuf.order(ByteOrder.nativeOrder());
        
        for(int index_b=0;index_b<length;index_b++){
  byteBuf.put(index_b,buffer[index_b]);
        }
        
 byteBuf.position(0);
        
        obj_textureBuffer[index] = byteBuf.asFloatBuffer();
        obj_textureBuffer[index].position(0);

       obj_count_t[index]=length/4;
	}
	
	/**
	 * Loads a whole asset of native-order 32-bit floats into slot index's vertex buffer, three per
	 * vertex and three vertices per triangle; obj_count becomes the float count, which drawobject
	 * divides by 3 and build_collision walks 18 at a time.
	 */
	public void read_mesh_file(int index,String file) throws IOException{
		
		InputStream in = getAssets().open(file);
        // Get the size of the file
		int length =in.available();

        // Create the byte buffer
        byte[] buffer = new byte[length];

        // Read in the bytes
        in.read(buffer);
        in.close();

        ByteBuffer byteBuf = ByteBuffer.allocateDirect(length);
        byteBuf.order(ByteOrder.nativeOrder());
        
        for(int index_b=0;index_b<length;index_b++){
  byteBuf.put(index_b,buffer[index_b]);
        }
        
 byteBuf.position(0);
        
        obj_vertexBuffer[index] = byteBuf.asFloatBuffer();
        obj_vertexBuffer[index].position(0);

       obj_count[index]=length/4;
	}
	
  /**
   * Returns the larger value; on a tie it returns b.
   */
  public float max(float a,float b){
	if(a>b)return a; else return b;
}

/**
 * Returns the smaller value; on a tie it returns b.
 */
public float min(float a,float b){
	if(a<b)return a; else return b;
}

/**
 * Tests a point, where y is a z coordinate, against the boxes in order and stops at the first
 * blocking one strictly containing it: a closed door returns 1000 and records which_door, a wall
 * returns 1. Open doors and non-blocking boxes are skipped and the scan goes on, and a free point
 * returns 0.
 */
public int collision(float x,float y){
	
	int use_index=0;

	for(int wall_index=0;wall_index<collision_count;wall_index++){
	float    x0=collision_x0[wall_index];
	float    z0=collision_z0[wall_index];
	float    x1=collision_x1[wall_index];
	float    z1=collision_z1[wall_index];

    		if(x>x0&&x<x1&&y>z0&&y<z1){
    			if(collision_door[wall_index]!=0){
    				if(collision_status[wall_index]==1){
    					use_index+=1000;
    					which_door=wall_index;
                        which_collision=wall_index;
                        wall_index=collision_count;
    				}
    			}else{
    						if(collision_status[wall_index]==1){
								use_index++;
								which_collision=wall_index;
								wall_index=collision_count;
							}
    				
    			}
    		}
	}
	
	
	return use_index;
}

/**
 * Walks slot index as quads of six vertices (18 floats) paired with six UV pairs, tags each from
 * its marker UVs, and records its bounds. Flat faces become footprints; upright faces that are not
 * walk-through and reach y -2 or lower become wall boxes padded by 1 unit. A face spanning x 10 to
 * 10 and z 0 to 4 gives a box from 9 to 11 and -1 to 5. Level bounds start at 0 and so always
 * include the origin.
 */
public void build_collision(int index){
	
	int looking_at=0;
	int which_b=0;

	float    x0,    y0,    z0;
	float    x1,    y1,    z1;
	float    x2,    y2,    z2;
	float    x3,    y3,    z3;
	float    x4,    y4,    z4;
	float    x5,    y5,    z5;
	
	collision_count=0;
	scollision_count=0;
	
	float a_minx=0,a_maxx=0,a_miny=0,a_maxy=0,a_minz=0,a_maxz=0;
	level_cy=0;
	
	// obj_count must be a multiple of 18, and slot index must hold at least 12 UV floats per quad,
	// for these reads to stay inside the buffers.
	while(looking_at<obj_count[index]){
		int r_looking_at=looking_at;
		
		x0=obj_vertexBuffer[index].get(looking_at++); y0=obj_vertexBuffer[index].get(looking_at++); z0=obj_vertexBuffer[index].get(looking_at++);
		x1=obj_vertexBuffer[index].get(looking_at++); y1=obj_vertexBuffer[index].get(looking_at++); z1=obj_vertexBuffer[index].get(looking_at++);
		x2=obj_vertexBuffer[index].get(looking_at++); y2=obj_vertexBuffer[index].get(looking_at++); z2=obj_vertexBuffer[index].get(looking_at++);
		x3=obj_vertexBuffer[index].get(looking_at++); y3=obj_vertexBuffer[index].get(looking_at++); z3=obj_vertexBuffer[index].get(looking_at++);
		x4=obj_vertexBuffer[index].get(looking_at++); y4=obj_vertexBuffer[index].get(looking_at++); z4=obj_vertexBuffer[index].get(looking_at++);
		x5=obj_vertexBuffer[index].get(looking_at++); y5=obj_vertexBuffer[index].get(looking_at++); z5=obj_vertexBuffer[index].get(looking_at++);
		
		boolean no_collision=false;
		int door=0;
		boolean this_is_the_ground=false;
		// marker texture coordinates tag walk-through faces, ground type and door hinge side
		for(int ii=0;ii<6;ii++)
        {
        // which_b advances two floats per vertex, keeping the UV read in step with the six
        // vertices read above.
        float tx=obj_textureBuffer[index].get(which_b++); float ty=obj_textureBuffer[index].get(which_b++); 
        
        if(tx==0.00386f&&ty==0.26229f || tx==0.00386f&&ty==0.49116f)no_collision=true;    
        if(tx==0.25386f&&ty==0.01229f || tx==0.25386f&&ty==0.24116f)no_collision=true;
        
        if(tx==0.50430f&&ty==0.25464f || tx==0.74667f&&ty==0.49067f) this_is_the_ground=true;
        
        if(tx==0.24429f&&ty==0.99347f || tx==0.24429f&&ty==0.76092f) door=1;
        if(tx==0.24645f&&ty==0.76229f || tx==0.24645f&&ty==0.99116f) door=2;
        if(tx==0.01808f&&ty==0.75602f || tx==0.01808f&&ty==0.98717f) door=1;
        }
			
        float minx = min(min(min(min(min(x0,x1),x2),x3),x4),x5);
        float miny = min(min(min(min(min(y0,y1),y2),y3),y4),y5);
        float minz = min(min(min(min(min(z0,z1),z2),z3),z4),z5);
        
        float maxx = max(max(max(max(max(x0,x1),x2),x3),x4),x5);
        float maxy = max(max(max(max(max(y0,y1),y2),y3),y4),y5);
        float maxz = max(max(max(max(max(z0,z1),z2),z3),z4),z5);
      
        // Level bounds grow from 0: a level spanning x 10 to 50 still gets level_x0 of 0.
        a_minx=min(a_minx,minx);
        a_miny=min(a_miny,miny);
        a_minz=min(a_minz,minz);
        
        a_maxx=max(a_maxx,maxx);
        a_maxy=max(a_maxy,maxy);
        a_maxz=max(a_maxz,maxz);
        
        // A face with one height is a floor or step footprint, used by which_footsteps and the
        // random placement checks.
        if(miny==maxy){
        	scollision_x0[scollision_count]=minx;
        	scollision_z0[scollision_count]=minz;
        	
        	scollision_x1[scollision_count]=maxx;
        	scollision_z1[scollision_count]=maxz;
        	
        	scollision_ground[scollision_count]=0;
        	if(this_is_the_ground) scollision_ground[scollision_count]=1;
        	scollision_count++;
        }
        
        // Only upright faces reaching y -2 or lower can block, and marked walk-through faces are
        // excluded.
        if(!no_collision&&!(miny>-2)){
        
        	float temp = minx;
        	float temp2 = minz;
        	
        if(minx>maxx){
        	minx = maxx;
        	maxx = temp;
        }
        
        if(minz>maxz){
        	minz = maxz;
        	maxz = temp2;
        }

        if(maxy-miny!=0){//walls
        	int x_wall=0, z_wall=0;
          
        	float  add_collision_x=1.0f+x_wall,add_collision_z=1.0f+z_wall;
        	
        // Remembers where the face's vertices start so door code can rewrite exactly those six
        // vertices in slot 1.
        collision_index[collision_count]=r_looking_at;
        collision_door[collision_count]=door;
        collision_status[collision_count]=1;
        collision_x0[collision_count]=minx-add_collision_x;
        collision_z0[collision_count]=minz-add_collision_z;
        collision_x1[collision_count]=maxx+add_collision_x;
        collision_z1[collision_count]=maxz+add_collision_z;
        
        // Type 1 doors pivot at the middle of their x span on the minz edge, type 2 at the minx
        // edge in the middle of their z span; both use mid height for y.
        if(door==1){ 
        	collision_cx[collision_count]=((maxx-minx)/2)+minx;
        	collision_cy[collision_count]=((maxy-miny)/2)+miny;
        	collision_cz[collision_count]=minz;
        			
        }
        
        if(door==2){
            collision_cx[collision_count]=minx;
            collision_cy[collision_count]=((maxy-miny)/2)+miny;
            collision_cz[collision_count]=((maxz-minz)/2)+minz;
        }
        collision_count++;
        	}
         }	
          }
	
		// Centre and extent of the accumulated bounds become the spawn point and the box for
		// random placement.
		level_cx=((a_maxx-a_minx)/2)+a_minx;
		level_cz=((a_maxz-a_minz)/2)+a_minz;
		
		level_x0=a_minx; level_x1=a_maxx; 
		level_z0=a_minz; level_z1=a_maxz;
}
	
/**
 * Rotates x1, y1, z1 about point_x, point_y, point_z by angles in degrees about X, then Y, then Z,
 * writing result_x, result_y, result_z. Degrees are converted with pi taken as 3.14, so 90 degrees
 * becomes 1.57 radians. A Y angle of 90 takes (0,0,-10) about the origin to about (10, 0, -0.008).
 */
public void rotate_point(float angle_x,float angle_y,float angle_z,
		float x1,float y1,float z1,float point_x, float point_y,float point_z){
         
                 double pi=3.14;
                
                float cosa=(float) Math.cos(angle_x/180.0f*pi); //X
                float cosb=(float) Math.cos(angle_y/180.0f*pi); //Y
                float cosg=(float) Math.cos(angle_z/180.0f*pi); //Z
                
                float sina=(float) Math.sin(angle_x/180.0f*pi); //X
                float sinb=(float) Math.sin(angle_y/180.0f*pi); //Y
                float sing=(float) Math.sin(angle_z/180.0f*pi); //Z
                
                //move object to point
                x1 -= point_x; y1 -= point_y; z1 -= point_z;

                //Rotate on X
                float Y = y1*cosa - z1*sina + point_y;
                z1 = y1 * sina + z1*cosa + point_z - point_z;

                //Rotate on Y
                float Z = x1 * sinb + z1*cosb + point_z;
                x1 = x1*cosb - z1*sinb + point_x - point_x;
                y1 = Y - point_y;

                //Rotate on Z
                result_x = x1*cosg - y1*sing + point_x;
                result_y = x1*sing + y1*cosg + point_y;
                result_z = Z;
}

/**
 * Saves the current values of the move_face_index floats of slot index into move_face_save.
 */
public void save_face(int index){
	for(int ii=0;ii<move_face_count;ii++){
		move_face_save[ii]=obj_vertexBuffer[index].get(move_face_index[ii]);
	}
}

/**
 * Writes move_face_save back into the same positions, undoing animate_face changes.
 */
public void restore_face(int index){
	for(int ii=0;ii<move_face_count;ii++){
		obj_vertexBuffer[index].put(move_face_index[ii],move_face_save[ii]);
	}
}

/**
 * Offsets every listed vertex float by 0.01 times face[face_y] after saving the originals; face_y
 * walks 0 to 8 and wraps, advancing whenever timer slot 11, the slot update_ui also polls, reports
 * 100 ms.
 */
public void animate_face(int index){
	int face[]=new int[10];
	face[0]=-2; face[1]=-1; face[2]=3;
	face[3]=-2; face[4]=0;  face[5]=3;
	face[6]=2;  face[7]=0;  face[8]=-2;
	
	save_face(index);
	for(int ii=0;ii<move_face_count;ii++){
		float old=obj_vertexBuffer[index].get(move_face_index[ii]);
		obj_vertexBuffer[index].put(move_face_index[ii],old+(0.01f*face[(int)face_y]));
	}
	
	if(gametime(11,100)!=0){
		face_y+=1.0f;
		if(face_y>8)face_y=0;
		}
}

	/**
	 * Returning true without calling the superclass consumes every key event, so hardware keys get
	 * no default handling here.
	 */
	public boolean dispatchKeyEvent(KeyEvent event){
	    
	         return true;
	}
	/**
	 * Accuracy changes are ignored.
	 */
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	
	/**
	 * Acts only for the orientation sensor during play with sensor controls: heading follows the
	 * negated azimuth and pitch is held level. Roll below -60 gives walkthisway 1, above -50 gives
	 * -1, and the band between stops walking, so roll -55 stands still.
	 */
	public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION && play_game==1 && using_sensor==1) {
        	yrot=-event.values[0];
        	lookupdown=0.0f;
        	
        	walkthisway=0;
        	if(event.values[2]<-60.0f)walkthisway=1;
        	if(event.values[2]>-50.0f)walkthisway=-1;
        	}
        	
	}

  
}
