package com.selnelor.cleaner.phonemaster.phonebooster.Classes

import android.graphics.drawable.Drawable

/**
 * An installed app as Scan_Cpu_Apps shows it: its icon.
 */
class Apps(var image: Drawable?)
