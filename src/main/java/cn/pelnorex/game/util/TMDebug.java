/*
 * Draws a debug overlay: a top strip with free, used and total heap in KB plus a frame rate, and a
 * bottom strip with the last key code and the screen size. The two-argument paintDebug keeps a
 * rolling frame count and elapsed milliseconds in static fields. It then passes them, with the
 * view size from GameMainLogic, to the six-argument overload, which does the drawing.
 */
package cn.pelnorex.game.util;

import cn.pelnorex.game.main.GameMainLogic;
import cn.pelnorex.game.window.GameText;
import cn.touchmagic.engine.ICanvas;

public class TMDebug{
	
	/* Memory */
	private static long memoryTotal = 0;
	private static long memoryFree = 0;
	private static long memoryUsed = 0;
	private static long memoryPrevious = 0;
	
	/* FPS */
	private static long fps = 0;
	private static long fps_integer = 0;
	private static long fps_decimal = 0;
	
	private static long frameTime = System.currentTimeMillis();
	private static long frameTimeTotal = 0;
	private static long frameCount = 0;
	
	public static void paintDebug( ICanvas g, int lastKeyCode, int width, int height, long frameCount, long frameTimeTotal )
	{
		memoryTotal = Runtime.getRuntime().totalMemory();
		memoryFree = Runtime.getRuntime().freeMemory();
		
		if( (memoryTotal - memoryFree) < memoryPrevious && (memoryTotal - memoryFree) > memoryUsed ) {
			memoryUsed = memoryTotal - memoryFree;
		}
		memoryPrevious = memoryTotal - memoryFree;
		
		// Draw Memory
		g.setColor( 0 );
		g.setClip( 0, 0, width, GameText.TXT_H );
		g.fillRect( 0, 0, width, GameText.TXT_H );
		
		g.setColor( 0xffffff );
		g.drawString( (memoryFree>>10)+"/"+((memoryTotal - memoryFree)>>10)+"/"+(memoryTotal>>10)+"KB.", 0, 0, 20 );
		
		// Draw frame
		if(frameTimeTotal > 1024) {
			// frameTimeTotal >> 10 divides milliseconds by 1024, and the factor 10 keeps one
			// decimal. For example, 60 frames over 2048 ms gives 600 / 2 = 300, shown as 30.0fps.
			// The > 1024 guard keeps the divisor at least 1.
			fps = (10L * frameCount) / (frameTimeTotal>>10);
			fps_integer = fps / 10;
			fps_decimal = fps % 10;
			g.drawString( fps_integer+"."+fps_decimal+"fps", width, 0, 24 );
		}
		
		// Draw KeyCode Info
		g.setColor( 0 );
		g.setClip( 0, height-GameText.TXT_H, width, GameText.TXT_H );
		g.fillRect( 0, height-GameText.TXT_H, width, GameText.TXT_H );
		g.setColor( 0xffffff );
		if( lastKeyCode != 0 ) {
			g.drawString( "keyCode: "+lastKeyCode, 0, height, 36 );
		}
		
		g.drawString( width+"x"+height+"px", width, height, 40 );
		
		g.restore();
	}
	
	public static void paintDebug( ICanvas g, int lastKeyCode )
	{
		// After 300 frames the counters restart, so the rate reflects recent frames rather than
		// the whole run.
		if( frameCount > 300 ) {
			frameTime = System.currentTimeMillis();
			frameTimeTotal = 0;
			frameCount = 0;
		}
		frameTimeTotal += System.currentTimeMillis() - frameTime;
		frameTime = System.currentTimeMillis();
		frameCount++;
		
		GameMainLogic gl = GameMainLogic.getInstance();
		paintDebug(g, lastKeyCode, gl.getGameView().getWidth(), gl.getGameView().getHeight(), frameCount, frameTimeTotal);
	}
}
