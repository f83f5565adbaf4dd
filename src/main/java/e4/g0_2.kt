package e4

/** Dagger module for the cloud functions and the feedback repository; its factories only null-check it and build the objects. */
class g0_2
