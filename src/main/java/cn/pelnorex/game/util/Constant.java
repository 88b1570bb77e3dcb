/*
 * Holds the shared constants the game code compares against: direction bit flags, actor state
 * codes, animation event codes, movement modes, game states, movement and camera speeds, property
 * ids, and purchase codes with matching price strings. Every field is static final and read
 * directly by callers. The only derived values are the two camera speeds, which come from STEP_Y.
 * GameDialog, for one, raises EVT_DIALOG_END on the scene when its last entry is dismissed.
 */
package cn.pelnorex.game.util;

public final class Constant {

	//动作方向
	public static final byte LEFT = 0x04;
	public static final byte RIGHT = 0x08;
    public static final byte UP = 0x10;
    public static final byte DOWN = 0x20;
    /**
     * LEFT, RIGHT, UP and DOWN each use a separate bit, so they can be OR-ed into one mask and
     * tested with &. NONE is -1, which as a byte has every bit set, so a bitwise test against it
     * would match every direction; it has to be compared with == instead.
     */
    public static final byte NONE = -1;
	/** for Drawing **/
	public static final int NO_DRAW_PIXEL = 300;
	/** TRole State **/
	public final static byte ACTOR_STATE_IDLE = 0;
	/**
	 * State codes run from 0 to 18 with no gaps or repeats, so each value identifies exactly one
	 * state.
	 */
	public final static byte ACTOR_STATE_INITING = 1;
	public final static byte ACTOR_STATE_TOWAIT = 2;
	public final static byte ACTOR_STATE_WAIT = 3;
	public final static byte ACTOR_STATE_MOVE = 4;
	public final static byte ACTOR_STATE_TODROP = 5;
	public final static byte ACTOR_STATE_DROP = 6;
	public final static byte ACTOR_STATE_TOJUMP = 7;
	public final static byte ACTOR_STATE_JUMP = 8;
	public final static byte ACTOR_STATE_ATTACK = 9;
	public final static byte ACTOR_STATE_HURT = 10;
	public final static byte ACTOR_STATE_TODIE = 11;
	public final static byte ACTOR_STATE_DIE = 12;
	public final static byte ACTOR_STATE_DEFEND = 13;
	public final static byte ACTOR_STATE_THREW = 14;
	public final static byte ACTOR_STATE_FLY = 15;
	public final static byte ACTOR_STATE_LAY = 16;
	public final static byte ACTOR_STATE_SKILLING = 17;
	public final static byte ACTOR_STATE_PRESKILL = 18;

	/** Animation Event **/
	public final static byte EVT_RETURN_VALUE = 1;
	/**
	 * Event codes 1 through 12 are passed as the first argument of scene Lua events. GameDialog
	 * sends EVT_DIALOG_END with itself as the source and null as the extra argument.
	 */
	public final static byte EVT_STATE_ENTER = 2;
	public final static byte EVT_STATE_END = 3;
	public final static byte EVT_COLLIDED = 4;
	public final static byte EVT_KEY = 5;
	public final static byte EVT_DIALOG_END = 6;
	public final static byte EVT_ARRIVIED = 7;
	public final static byte EVT_CAMERA = 8;
	public final static byte EVT_POSITION = 9;
	public final static byte EVT_CHANGEMAP = 10;
	public final static byte EVT_ACTION_END = 11;
	public final static byte EVT_ACTOR_DIE = 12;

	public static final byte MOVE_MODE_DIR = 0;
	public static final byte MOVE_MODE_LINE = 1;
	public static final byte MOVE_MODE_PARABOLA = 2;

	/** Game State **/
	public final static byte GAME_STATE_PAUSE = 0;
	public final static byte GAME_STATE_PLAYING = 1;

	/** Move Step **/
	public static final int STEP_SLOW = 9216;
	public final static int STEP_FAST = 30720;

	/** Base Acc **/
	public final static int ACC_V = 15360;
	public final static int STEP_X = 15360;
	public final static int STEP_Y = 49152;

	public final static int ACTOR_H = 122880;

	/** Max speed (y direction) **/
	public final static int MAX_V = 49152;

	/** Camera Movement Speed **/
	public final static int C_CAMERA_VX = STEP_Y >> 1;
	/**
	 * C_CAMERA_VX is STEP_Y >> 1 = 24576, half of C_CAMERA_VY (49152). Both follow any change to
	 * STEP_Y, while MAX_V and STEP_X keep their own literals.
	 */
	public final static int C_CAMERA_VY = STEP_Y;

	/**
	 * Property ids 0x00 to 0x10 form a contiguous run of 17 values. PROP_MONEY stands apart at
	 * 100, outside that run.
	 */
	public final static byte PROP_HP = 0x00;// 生命值
	public final static byte PROP_MAX_HP = 0x01;// 生命上限
	public final static byte PROP_MP = 0x02;// 能量值
	public final static byte PROP_MAX_MP = 0x03;// 能量上限
	public final static byte PROP_EXP = 0x04;// 经验

	public final static byte PROP_PHY_DMG = 0x05;// 物理伤害
	public final static byte PROP_PHY_DEF = 0x06;// 物理防御
	public final static byte PROP_PHY_CRIT = 0x07;// 物理暴击

	public final static byte PROP_PHY_TENACITY = 0x08;// 物抗性

	public final static byte PROP_MAGIC_DMG = 0x09;// 法术伤害
	public final static byte PROP_MAGIC_DEF = 0x0A;// 法术防御
	public final static byte PROP_MAGIC_CRIT = 0x0B;// 法术暴击
	public final static byte PROP_MAGIC_TENACITY = 0x0C;// 法抗性

	public final static byte PROP_SKILL = 0x0D;// 天赋技能
	public final static byte PROP_TALENT = 0x0E;// 天赋

	public final static byte PROP_CRIT = 0x0F;// 暴击
	public final static byte PROP_FATAL = 0x10;// 致命

	public final static byte PROP_MONEY = 100;// 金钱

	/** 计费方式 */
	public final static String CAPABILITY = "middle";

	public final static String SP = "CM";

	/** 游戏存档使用 **/
	public static final String RMS_NAME = "TM_WolfManS1";

	/** 短信Code **/
	public final static String DKQ_CODE1 = "30000877104401";
	/**
	 * Codes pair with the price strings below by name: DKQ_CODE1 goes with DKQ1_PRICE, DKQ_CODE5
	 * with DKQ5_PRICE, and the rest share an identical prefix, 15 of each.
	 */
	public final static String DKQ_CODE5 = "30000877104402";
	public final static String JPBYS_CODE = "30000877104403";
	public final static String JPHYS_CODE = "30000877104404";
	public final static String SJB_CODE = "30000877104405";
	public final static String WSJB_CODE = "30000877104406";
	public final static String QNYXC_CODE = "30000877104408";
	public final static String WNRSG_CODE = "30000877104409";
	public final static String FHR_CODE = "30000877104410";
	public final static String HLJ_CODE = "30000877104411";
	public final static String SJJZ_CODE = "30000877104412";
	public final static String QHJZ_CODE = "30000877104413";
	public final static String RBJZ_CODE = "30000877104414";
	public final static String JNMD_CODE = "30000877104415";
	public final static String YBJB_CODE = "30000877104416";

	/** 计费价钱配置 **/
	public final static String DKQ1_PRICE = "0.01";
	/**
	 * Prices are held as decimal text with two fractional digits, so callers get them exactly as
	 * written, with no floating-point rounding.
	 */
	public final static String DKQ5_PRICE = "0.10";
	public final static String JPBYS_PRICE = "1.00";
	public final static String JPHYS_PRICE = "2.00";
	public final static String SJB_PRICE = "3.00";
	public final static String WSJB_PRICE = "10.00";
	public final static String QNYXC_PRICE = "4.00";	
	public final static String WNRSG_PRICE = "8.00";	
	public final static String FHR_PRICE = "5.00";	
	public final static String HLJ_PRICE = "12.00";
	public final static String SJJZ_PRICE = "6.00";
	public final static String QHJZ_PRICE = "6.00";
	public final static String RBJZ_PRICE = "20.00";
	public final static String JNMD_PRICE = "30.00";
	public final static String YBJB_PRICE = "15.00";
}
