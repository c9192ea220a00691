// Stand-in for the qubian ad SDK (not served here).
package com.qubian.mob.bean

class Ad
