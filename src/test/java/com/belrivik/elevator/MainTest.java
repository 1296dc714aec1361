/*
 * Runs the plugin end to end: each test feeds console lines to Server.main through System.in,
 * captures standard output and compares the text. Lines join players with permissions, run
 * commands, place and break blocks, move or sneak players, and list entities with "entities".
 * BUILD gives the last five tests a two-floor elevator.
 */
package com.belrivik.elevator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class MainTest {
	/**
	 * Player.sendMessage puts the name first, so ANN begins each gold message to ann.
	 */
	static final String ANN = "ann: " + ChatColor.GOLD, FINISHED = ANN + "Elevator finished!\n";
	// ann and bob stand on 0 63 0, which ann makes a floor of an elevator with 0 70 0
	static final String BUILD = "join ann elevator.create elevator.clearall\njoin bob elevator.create\nann /startelevator\n"
			+ "ann place 0 63 0 IRON_BLOCK\nann place 0 70 0 IRON_BLOCK\nann /endelevator\n";
	/**
	 * Players join at 0.5 64.0 0.5, and a floor at block 0 63 0 gets a stand at 0.5 63.0 0.5.
	 * Entities are listed in the order they were added, so players come before stands.
	 */
	static final String DOWN = "PLAYER ann 0.5 64.0 0.5\n", UP = "PLAYER ann 0.5 71.0 0.5\n", BOB = "PLAYER bob 0.5 64.0 0.5\n",
			FLOORS = "ARMOR_STAND elevator 0.5 63.0 0.5\nARMOR_STAND elevator 0.5 70.0 0.5\n";

	// plays the lines in the stand-in server; returns what it printed
	static String play(String lines) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(null);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	void startelevatorStartsOnceForAPlayerWithPermission() throws Exception {
		// bob lacks elevator.create and the console line prints nothing, so only ann's two replies
		// appear.
		assertEquals(ANN + "Now in elevator mode. Place an iron block to start!\nann: " + ChatColor.RED + "You already started an elevator, "
				+ "please continue the current one or do /stopelevator to finish.\n",
				play("join ann elevator.create\njoin bob\nann /startelevator\nann /startelevator\nbob /startelevator\n/startelevator"));
	}

	@Test
	void ironBlocksPlacedInElevatorModeWithPermissionGetAStand() throws Exception {
		// The stone block gets no stand, and neither does ann's block after she quits and rejoins;
		// once rejoined, she is listed last.
		String printed = play("join ann elevator.create\nann /startelevator\nann place -3 63 -2 IRON_BLOCK\nann place 0 64 3 STONE\n"
				+ "ann place 0 70 0 IRON_BLOCK\nquit ann\njoin ann\nann place 5 63 5 IRON_BLOCK\nentities");
		assertTrue(printed.contains(ANN + "Now place iron blocks somewhere above") && printed.contains(ANN + "Elevator floor added!"));
		assertTrue(printed.endsWith("ARMOR_STAND elevator -2.5 63.0 -1.5\nARMOR_STAND elevator 0.5 70.0 0.5\n" + DOWN));
	}

	@Test
	void endelevatorAndItsAliasesLeaveElevatorMode() throws Exception {
		// The block placed after /endelevator gets no stand, yet each alias still prints FINISHED.
		assertTrue(play(BUILD + "ann place 4 63 0 IRON_BLOCK\nann /endel\nann /stopelevator\nentities")
				.endsWith(FINISHED + FINISHED + FINISHED + DOWN + BOB + FLOORS));
	}

	@Test
	void jumpingOnAFloorRidesUpToTheNextFloor() throws Exception {
		// bob's blocks and jump ride nothing, and ann's sideways step keeps her low; her jump
		// skips bob's plain block at 67 and lands her on the 70 floor.
		assertTrue(play(BUILD + "bob place 5 63 5 IRON_BLOCK\nbob place 5 70 5 IRON_BLOCK\nbob place 0 67 0 IRON_BLOCK\nbob move 5.5 64 5.5\nbob move 5.5 64.42 5.5\n"
				+ "ann move 0.7 64 0.5\nentities\nann move 0.5 64.42 0.5\nentities")
				.endsWith("PLAYER ann 0.7 64.0 0.5\nPLAYER bob 5.5 64.42 5.5\n" + FLOORS + UP + "PLAYER bob 5.5 64.42 5.5\n" + FLOORS));
	}

	@Test
	void sneakingOnAFloorRidesDownToTheNextFloorOnEveryOtherToggle() throws Exception {
		// The first and third toggles ride ann from 71 down to 64; the second leaves her on top.
		assertTrue(play(BUILD + "bob place 0 67 0 IRON_BLOCK\nann move 0.5 71 0.5\nann sneak\nentities\nann move 0.5 71 0.5\nann sneak\n"
				+ "entities\nann sneak\nentities").endsWith(FINISHED + DOWN + BOB + FLOORS + UP + BOB + FLOORS + DOWN + BOB + FLOORS));
	}

	@Test
	void breakingAFloorRemovesItsStand() throws Exception {
		assertTrue(play(BUILD + "bob break 0 63 0\nentities").endsWith(FINISHED + DOWN + BOB + "ARMOR_STAND elevator 0.5 70.0 0.5\n"));
	}

	@Test
	void killelevatorsNeedsItsPermission() throws Exception {
		// Only ann has elevator.clearall, so only her command removes both stands.
		assertTrue(play(BUILD + "bob /killelevators\nentities\nann /killelevators\nentities").endsWith(DOWN + BOB + FLOORS + DOWN + BOB));
	}
}
