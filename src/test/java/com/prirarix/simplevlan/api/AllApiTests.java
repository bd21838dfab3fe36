package com.prirarix.simplevlan.api;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;

/**
 * The jobs in the order they build on each other: scan state is static, so the classes that scan run
 * one after the other in this order (surefire runs this suite alone).
 */
@RunWith(Suite.class)
@Suite.SuiteClasses({DeviceApiTest.class, SysCfgApiTest.class, UserApiTest.class, TopoApiTest.class, BackupApiTest.class, VlanApiTest.class, TrapApiTest.class})
public class AllApiTests {
}
