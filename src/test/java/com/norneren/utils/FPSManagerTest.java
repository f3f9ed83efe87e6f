package com.norneren.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FPSManagerTest {

	@Test
	public void slotsCountFromTheFirstFrameOfEachSecond() {
		FPSManager fps = new FPSManager(10);
		fps.startFrame(1000);
		assertFalse(fps.checkArrival(1099));
		assertTrue(fps.checkArrival(1100));
		// A late frame keeps its slot: started at 1150, it still ends at 1200.
		fps.startFrame(1150);
		assertFalse(fps.checkArrival(1199));
		assertTrue(fps.checkArrival(1200));
		for (int i = 2; i < 10; ++i) {
			fps.startFrame(1000 + 100 * i);
			assertTrue(fps.checkArrival(1100 + 100 * i));
		}
		// The count wrapped at the rate, so the next frame starts a new second from its own time.
		fps.startFrame(2550);
		assertFalse(fps.checkArrival(2649));
		assertTrue(fps.checkArrival(2650));
	}
}
