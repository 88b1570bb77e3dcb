package cn.pelnorex.game.game;

import java.util.LinkedHashMap;
import java.util.Map;

import android.content.SharedPreferences;

/**
 * The player: name, place, life, 金币 (diamond), level and bag.
 */
public class Player {
	/** Save keys of the bag's items start with this. */
	private static final String BAG = "bag.";

	private String name = "";
	/**
	 * Place and life are never saved; a loaded player is at (0, 0) until born.
	 */
	private int x, y;
	private int hp = 100, maxHp = 100, mp = 100, maxMp = 100;
	private int diamond;
	private int level = 1;
	/**
	 * Insertion order is kept, so save writes items in the order they first entered the bag.
	 */
	private Map<String, Integer> bag = new LinkedHashMap<String, Integer>();
	/** Levels past the free ones stay shut until they are bought by SMS. */
	public boolean levelLimited = true;
	public int levelSMSSent;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setHp(int hp) {
		this.hp = hp;
	}

	public int getMaxHp() {
		return maxHp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getMaxMp() {
		return maxMp;
	}

	public int getDiamond() {
		return diamond;
	}

	public void setDiamond(int diamond) {
		this.diamond = diamond;
	}

	public void promote(int levels) {
		level += levels;
	}

	/**
	 * Back to life at (x, y).
	 */
	public void born(int x, int y) {
		this.x = x;
		this.y = y;
		// Only hp is refilled; mp keeps its value.
		hp = maxHp;
	}

	public void addItem(String item, int count) {
		// An item not in the bag counts from 0, so the first add stores count itself.
		bag.put(item, getItemCount(item) + count);
	}

	public int getItemCount(String item) {
		Integer count = bag.get(item);
		return count == null ? 0 : count;
	}

	/**
	 * Reads the save; false when there is none, a new game.
	 */
	public boolean load(SharedPreferences save) {
		// The name key alone marks a save; without it the other keys are ignored.
		if (!save.contains("name"))
			return false;
		name = save.getString("name", "");
		diamond = save.getInt("diamond", 0);
		level = save.getInt("level", 1);
		levelLimited = save.getBoolean("levelLimited", true);
		levelSMSSent = save.getInt("levelSMSSent", 0);
		// Each key starting with "bag." is an item, so "bag.人参果" fills 人参果. A value that is not an
		// int fails the cast. Entries are added to the bag, not swapped for it.
		for (Map.Entry<String, ?> e : save.getAll().entrySet())
			if (e.getKey().startsWith(BAG))
				bag.put(e.getKey().substring(BAG.length()), (Integer) e.getValue());
		return true;
	}

	public void save(SharedPreferences save) {
		SharedPreferences.Editor e = save.edit().putString("name", name).putInt("diamond", diamond)
				.putInt("level", level).putBoolean("levelLimited", levelLimited).putInt("levelSMSSent", levelSMSSent);
		for (Map.Entry<String, Integer> item : bag.entrySet())
			e.putInt(BAG + item.getKey(), item.getValue());
		// commit writes before returning, so a Player loaded right after sees these values.
		e.commit();
	}
}
