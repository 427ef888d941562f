/*
 * Holds static integer tables that are read elsewhere: five spawn rows, fifty-one path rows, an
 * ordering, ascending thresholds and a small shared buffer. Nothing here computes anything. The
 * array references are final, but any caller can change their contents.
 */
package com.syrovia.ykjxpz.game.data;

public final class LevelData {

	/**
	 * 怪物出生表
	 */
	public static final int spawnTables[][] = {
			// 一波
			{ 0, 7, 6, 0, 6, 8, 0, 9, 8, 0, 7, 9 },
			// 二波
			{ 0, 7, 6, 0, 9, 6, 1, 7, 8, 0, 9, 8 },
			// 三翻
			{ 0, 1, 6, 0, 2, 6, 0, 4, 6, 1, 5, 6, 1, 6, 6, 0,
					1, 8, 0, 2, 8, 0, 4, 8, 1, 5, 8, 1, 7, 8, 0, 8, 8, 0,
					10, 8, 0, 11, 8 },
			// 四翻
			{ 0, 1, 7, 0, 2, 7, 0, 4, 7, 1, 6, 7, 0, 8, 7, 0,
					10, 7, 0, 11, 7 },
			// 五翻
			{ 1, 5, 3, 1, 7, 3, 1, 6, 4, 1, 3, 5, 2, 6, 5, 1,
					9, 5, 1, 4, 6, 2, 5, 6, 1, 8, 6, 1, 3, 7, 1, 9, 7, 1,
					6, 8, 1, 5, 9, 1, 7, 9 } };

	/**
	 * The row labelled 1 sits at index 0, so label n is pathTables[n - 1]. Each of the 51 rows
	 * begins with 0, and each length is a multiple of three, from 3 up to 18. The trailing comma
	 * in row 34 adds no element.
	 */
	public static final int[][] pathTables = {
			// 1
			new int[] { 0, 0, 3 },
			// 2
			new int[] { 0, 1, 1, 2, 0, 1 },
			// 3
			new int[] { 0, 1, 2 },
			// 4
			new int[] { 0, 1, 2, 2, 0, 1 },
			// 5
			new int[] { 0, 2, 4 },
			// 6
			new int[] { 0, 1, 3 },
			// 7
			new int[] { 0, 1, 2, 2, 2, 1 },
			// 8
			new int[] { 0, 2, 2, 2, 0, 1 },
			// 9
			new int[] { 0, 2, 3, 2, 1, 2, 4, 0, 2 },
			// 10
			new int[] { 0, 0, 2, 2, 2, 1 },
			// 11
			new int[] { 0, 0, 3, 2, 2, 3 },
			// 12
			new int[] { 0, 2, 2, 2, 0, 2 },
			// 13
			new int[] { 0, 2, 3, 2, 0, 1 },
			// 14
			new int[] { 0, 2, 3, 2, 0, 2 },
			// 15
			new int[] { 0, 1, 1, 2, 0, 1 },
			// 16
			new int[] { 0, 0, 2, 2, 1, 3 },
			// 17
			new int[] { 0, 3, 5, 2, 0, 2, 4, 2, 1 },
			// 18
			new int[] { 0, 3, 4, 2, 2, 4 },
			// 19
			new int[] { 0, 0, 3, 2, 2, 4, 4, 1, 4 },
			// 20
			new int[] { 0, 1, 1, 2, 2, 1, 4, 0, 4, 6, 3, 3 },
			// 21
			new int[] { 0, 6, 1 },
			// 22
			new int[] { 0, 6, 2, 2, 5, 2 },
			// 23
			new int[] { 0, 5, 4, 2, 2, 2 },
			// 24
			new int[] { 0, 5, 4, 2, 2, 2 },
			// 25
			new int[] { 0, 5, 5, 2, 6, 2 },
			// 26
			new int[] { 0, 6, 2, 2, 0, 2, 4, 2, 1, 6, 7, 2 },
			// 27
			new int[] { 0, 5, 4, 2, 6, 2 },
			// 28
			new int[] { 0, 2, 2, 2, 5, 2, 4, 7, 3 },
			// 29
			new int[] { 0, 1, 2, 2, 2, 2, 4, 7, 2 },
			// 30
			new int[] { 0, 2, 2, 2, 0, 2, 4, 5, 2, 6, 7, 2 },
			// 31
			new int[] { 0, 6, 3, 2, 5, 2, 4, 4, 2 },
			// 32
			new int[] { 0, 5, 2, 2, 4, 4 },
			// 33
			new int[] { 0, 3, 2, 2, 5, 4 },
			// 34
			new int[] { 0, 3, 4, 2, 2, 3, },
			// 35
			new int[] { 0, 5, 4, 2, 7, 2 },
			// 36
			new int[] { 0, 3, 2, 2, 5, 4, 4, 2, 2 },
			// 37
			new int[] { 0, 7, 7 },
			// 38
			new int[] { 0, 5, 5, 2, 7, 2, 4, 6, 2 },
			// 39
			new int[] { 0, 5, 6, 2, 6, 4 },
			// 40
			new int[] { 0, 3, 3, 1, 7, 3, 2, 2, 2, 3, 1, 6, 4, 4, 2, 6,
					5, 2 },
			// 41
			new int[] { 0, 1, 2 },
			// 42
			new int[] { 0, 5, 2, 1, 6, 2, 2, 2, 2, 4, 1, 2, 6, 8, 1 },
			// 43
			new int[] { 0, 0, 4, 2, 2, 2, 4, 8, 1 },
			// 44
			new int[] { 0, 5, 9 },
			// 45
			new int[] { 0, 3, 3, 1, 7, 2, 2, 0, 2, 3, 8, 1, 4, 2, 2, 6,
					6, 2 },
			// 46
			new int[] { 0, 3, 5, 2, 2, 2 },
			// 47
			new int[] { 0, 5, 4, 2, 4, 2, 4, 6, 4 },
			// 48
			new int[] { 0, 4, 5, 2, 5, 3, 4, 1, 2 },
			// 49
			new int[] { 0, 5, 4, 2, 3, 2, 4, 4, 4 },
			// 50
			new int[] { 0, 3, 4, 2, 7, 6 },
			// 51
			new int[] { 0, 10, 3, 2, 4, 3 }, };

	/**
	 * Two separate three-element arrays, zeroed when the class loads and shared by every user of
	 * the class, so a write by one caller is seen by all.
	 */
	public static final int[][] buffer = { new int[3], new int[3] };

	/**
	 * A permutation of 0 to 8 in which only 4 moves, to the second-last position, with 5, 6 and 7
	 * each one place earlier.
	 */
	public static final int order[] = { 0, 1, 2, 3, 5, 6, 7, 4, 8 };

	/**
	 * Seven strictly increasing entries, from 1 to 41.
	 */
	public static final int thresholds[] = { 1, 2, 5, 15, 21, 31, 41 };
}
