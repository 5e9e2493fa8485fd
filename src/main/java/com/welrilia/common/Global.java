/*
 * Holds app-wide constants and mutable static state. This covers five int codes and
 * SharedPreferences key names such as PUSH_REGISTRATION_ID, AUTO_LOGIN and TODAY, which Intro and
 * PopActivity use. It also holds a default image size, a font file name, runtime flags, pixel
 * sizes and the notice server base URL. The non-final String fields can be reassigned at runtime,
 * which changes the key or value for every later reader.
 */
package com.welrilia.common;

public class Global {
	
	/**
	 * Distinct int codes numbered 1 through 5.
	 */
	public final static int HOME = 1;
	public final static int PRESENT = 2;
	public final static int BAND = 3;
	public final static int INTRODUCE = 4;
	public final static int SETTINGS = 5;
	
	public static String PUSH = "Push";
	public static String PUSH_REGISTRATION_ID = "PushRegistrationID";
	
	public static String CLAUSE_POP_UP = "clause_pop_up";
	public static String POP_UP = "0";
	public static String MAP_POP_UP = "0";
	public static String VALUE_MAP_POP_UP = "value";
	public static String POP_UP_IDX = "idx";
	public static String POP_DATE = "date";
	
	public static final String FONT = "Roboto-Regular.ttf";

	
	public static String dateadult = "0";
	
	public static String NICK_NAME = "Nick_Mame";
	public static String EMAIL = "email";
	public static String loginFlag = "0";
	public static String FIRST = "fitst";
	public static String CHOS = "chos";
	public static String LASTLATLOCATION = "lastlatlocation";
	public static String LASTLNGLOCATION = "lastlnglocation";
	public static String DIDXCOUNT = "didxcount";

	public static final int DEFAULT_IMAGE_WIDTH = 480;
	public static final int DEFAULT_IMAGE_HEIGHT = 800;

	public static String USER_ID = "UserId";
	public static String USER_PW = "UserPw";
	public static String USER_IDX = "UserIdx";
	public static String NOTIC_IDX = "NoticIdx";
	public static String NOTIC_MSG_LAST = "NOTICMSGLAST";
	public static String NOTIC_MSG_IDX = "NOTICMSGIDX";
	public static String AUTO_LOGIN = "AutoLogin";
	
	public static boolean isPlay = false;
	public static boolean isstop = false;
	
	/**
	 * These stay 0 until something assigns real sizes, so no reader should divide by them before
	 * then.
	 */
	public static float hPixel = 0;
	public static float wPixel = 0;
	
	public static String POOR = "POOR";
	public static String POORDAY = "POORDAY";
	public static String TODAY = "TODAY";
	
	/**
	 * The notice server PopActivity fetches from. Runs and tests point it at a local server.
	 */
	public static String NOTICE_SERVER = "http://203.0.113.10";

}
