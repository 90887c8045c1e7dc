/*
 * Runs a started, unbound Android service that listens for battery-changed and power plug and
 * unplug broadcasts, and turns each battery update into a percentage, a temperature string and an
 * estimated time left or time to full, shown in a custom notification. Data enters through the
 * receiver. Each ACTION_BATTERY_CHANGED updates shared fields and feeds two counter-based timers
 * that measure how long one percentage point takes to drain or to charge. It then calls setStatus,
 * which picks the charging or usage estimate and ends in NotifiBattery. Measured durations and
 * results are written to Pref so they outlive the service, and three Handler runnables clear the
 * cooldown flag or reset the counters after a delay.
 */
package com.selnelor.cleaner.phonemaster.phonebooster.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder

import com.selnelor.cleaner.phonemaster.phonebooster.Cpu_Scanner
import com.selnelor.cleaner.phonemaster.phonebooster.MainActivity
import com.selnelor.cleaner.phonemaster.phonebooster.R
import com.selnelor.cleaner.phonemaster.phonebooster.ScanningJunk
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Constans
import com.selnelor.cleaner.phonemaster.phonebooster.utils.LogUtil
import com.selnelor.cleaner.phonemaster.phonebooster.utils.Pref

import java.text.DecimalFormat

/**
 * Receiver callbacks and the Handler runnables all run on the main thread, so the counters and
 * snapshots below are shared without locking; apart from what is written to Pref, they start from
 * zero whenever the service is recreated.
 */
class AppService:Service() {
    var scale:Int =0
    var level:Int=0
    /**
     * Raw EXTRA_TEMPERATURE value in tenths of a degree Celsius, so 372 means 37.2; during
     * cooldown it is lowered in place before it is formatted.
     */
    var temp:Int=0
    /**
     * Epoch seconds at which the discharge measurement saw its first and its second one-point
     * drop; both are also mirrored into Pref under "time1" and "time2".
     */
    var time1:Long=0
    var time2:Long=0
    /**
     * Estimated seconds for a full discharge: the seconds one percentage point took, multiplied by
     * 100, persisted as "TONG_GIO_SD" and read back by tinhgiosudung.
     */
    var TONG_GIO_SD:Int=0
    /**
     * Gate counters for the discharge measurement: dem counts broadcasts since the last reset, and
     * dem1 and dem2 equal 1 only on their first match, so each timing step runs once per
     * measurement.
     */
    var dem:Int=0
    var dem1:Int=0
    var dem2:Int=0
    /**
     * Percent snapshots for the discharge measurement: pinlv1 is the baseline, pinlv2 and pinlv4
     * hold the latest reading, and pinlv3 holds the level at the first one-point drop.
     */
    var pinlv1:Int=0
    var pinlv2:Int=0
    var pinlv3:Int=0
    var pinlv4:Int=0
    /**
     * Charging counterpart of TONG_GIO_SD, seconds for one point gained times 100, persisted as
     * "TONG_GIO_SAC"; the fields down to pin_saclv4 mirror the discharge counters, times and
     * snapshots for rising levels.
     */
    var TONG_GIO_SAC:Int=0
    var dem_sac1:Int=0
    var dem_sac2:Int=0
    var dem_sac3:Int=0
    var time_sac1:Long=0
    var time_sac2:Long=0
    var pin_saclv1:Int=0
    var pin_saclv2:Int=0
    var pin_saclv3:Int=0
    var pin_saclv4:Int=0

    /**
     * Temperature text built by the receiver; it stays null until the first battery broadcast and
     * is handed to NotifiBattery for display.
     */
    var nhietdo:String? = null

    var mContext: Context? = null

    /**
     * Created on the main thread during service construction, so the delayed runnables run on the
     * same thread as the receiver.
     */
    val mHandler = Handler()
    /**
     * Battery percentage from the latest broadcast; it drives both estimates, the percent text and
     * the level of the small notification icon.
     */
    var mCurrentPower = 0
    var mNotification: Notification? = null
    var notificationManager: NotificationManager? = null
    var wifiManager: WifiManager? = null


    /**
     * Pref.init comes first because the receiver reads and writes Pref. The receiver is registered
     * only after notificationManager is set, because on Android 8.0 and later canh_bao_nhiet_do
     * uses that field without fetching it. ACTION_BATTERY_CHANGED is sticky, so registering
     * delivers the current battery state at once instead of waiting for the next change.
     */
    override fun onCreate() {

        LogUtil.debug("registerService", "onCreate")
        super.onCreate()
        Pref.init(applicationContext)
        mContext = this

        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED)
        intentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED)
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
        registerReceiver(broadcastReceiver, intentFilter)
    }

    /**
     * Pairs with the registration in onCreate; unregisterReceiver throws IllegalArgumentException
     * for a receiver that is not registered, so the two calls must stay balanced.
     */
    override fun onDestroy() {
        LogUtil.debug("registerService", "onDestroy")
        super.onDestroy()
        unregisterReceiver(broadcastReceiver)

    }

    override fun onBind(intent: Intent?): IBinder? {
        LogUtil.debug("registerService", "onBind")
        return null
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed, possibly with a
     * null intent; nothing here reads the intent, and onCreate registers the receiver again.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtil.debug("registerService", "onStartCommand")

        return START_STICKY
    }

    /**
     * Dispatches on the action. Battery updates refresh the temperature notice, run both rate
     * measurements and post an estimate. Unplugging clears the charger notices, and plugging in
     * posts the NotifiCamsac notice.
     */
    val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.action)) {
                level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
                temp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0)
                val st = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0)
                val df = DecimalFormat("0.0")
                // Integer scaling: level 45 with scale 100 gives 45, and level 90 with scale 200
                // also gives 45. A missing scale extra falls back to 100, while a reported scale
                // of 0 would make this division throw ArithmeticException.
                mCurrentPower = level * 100 / scale
                Pref.putInt("MUCPINHIENTAI", mCurrentPower)

                // While COOLDOWN is false the real temperature is shown; while it is true the
                // reading is lowered by a stored offset and the overheating notice is held back
                // until runnable_nhietdo clears the flag.
                if(!Pref.getBoolean("COOLDOWN",false)) {
                    LogUtil.debug("registerService", "COOLDOWN_If")
                    Pref.putLong("template",temp.toLong())
                    // df renders tenths with one decimal, so temp 372 becomes "37.2℃".
                    nhietdo=df.format(temp*0.1)+"℃"
                    // 350 tenths is 35.0°, so a reading of 351 (35.1°) or more posts the notice,
                    // and that notice's text ends in "°" rather than the "℃" kept in nhietdo.
                    if (temp > 350) {
                        canh_bao_nhiet_do(df.format(temp*0.1)+"°")
                    } else {
                        notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                        notificationManager!!.cancel(Constans.NOTIFICATION_NHIETDO)

                    }
                }else{
                    LogUtil.debug("registerService", "COOLDOWN_Else")
                    // The offset uses the same tenths unit: a reading of 372 with
                    // PHONE_COOLER_RANDOM at 30 is stored and shown as 342, "34.2°"; a missing key
                    // subtracts 0.
                    temp -= Pref.getInt("PHONE_COOLER_RANDOM", 0)
                    Pref.putLong("template",temp.toLong())
                    nhietdo=df.format(temp*0.1)+"°"
                    notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                    try {
                        if (notificationManager != null) {
                            notificationManager!!.cancel(Constans.NOTIFICATION_NHIETDO)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // This posts again on every battery broadcast during cooldown; the first copy
                    // to fire clears the flag, and its removeCallbacks drops the other queued
                    // copies of the same Runnable.
                    mHandler.postDelayed(runnable_nhietdo, Constans.INTERVAL_COOLDOWN)
                }


                // The discharge measurement runs on every battery broadcast, whatever the status.
                // Example: the first broadcast sets a baseline of 80%. A reading of 79% sets time1
                // and pinlv3 = 79, and a later 78% sets time2 and stores the rate.
                dem+=1

                if(dem==1){
                    pinlv1 = level * 100 / scale
                }
                pinlv2 = level * 100 / scale

                // Only a drop of exactly one point from the baseline starts the timing; a
                // broadcast that is two or more points below, or above, the baseline leaves dem1
                // untouched.
                if(pinlv1-pinlv2==1){
                       dem1+=1

                    if(dem1==1) {
                        pinlv3 = level * 100 / scale
                        time1 = System.currentTimeMillis() / 1000
                        Pref.putLong("time1",time1)



                    }

                }

                pinlv4 = level * 100 / scale
                // Until pinlv3 is set it is 0, and a non-negative percent is never exactly one
                // below 0, so this branch cannot fire before the first drop has been timed.
                if(pinlv3- pinlv4==1){
                    dem2+=1

                    if(dem2==1) {
                        time2 =System.currentTimeMillis()/1000
                        Pref.putLong("time2",time2)
                        // Uses the two times just persisted: time1 at 1000 and time2 at 1600 means
                        // one point took 600 s, so TONG_GIO_SD becomes 60000 s for a full battery.
                        TONG_GIO_SD=((Pref.getLong("time2",0)-Pref.getLong("time1",0)).toInt())*100
                        Pref.putInt("TONG_GIO_SD",TONG_GIO_SD)

                        // One second later the counters and snapshots are zeroed, so the next
                        // broadcast takes a new baseline and the rate is measured again;
                        // TONG_GIO_SD keeps its last value meanwhile.
                        mHandler.postDelayed(runnable_thoigianpin, 1000)

                    }

                }

                // setStatus runs before tinhthoigiansac, so a charging estimate posted here uses
                // the TONG_GIO_SAC stored by an earlier measurement, not one completed in this
                // call.
                setStatus(st)
                tinhthoigiansac()


            } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.action)) {
                LogUtil.error("ACTION_POWER_DISCONNECTED")

                try {
                    if (notificationManager != null) {
                        // Removes the plug-in notice posted by NotifiCamsac, plus the
                        // NOTIFICATION_BAOPINDAY one, once the charger is unplugged.
                        notificationManager!!.cancel(Constans.ID_THONG_BAO_SAC_PIN)
                    }
                    if (notificationManager != null) {
                        notificationManager!!.cancel(Constans.NOTIFICATION_BAOPINDAY)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }


            } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.action)) {
                // Plugging in only posts the charger notice; the charge-time estimate comes from
                // later ACTION_BATTERY_CHANGED broadcasts that report a charging status.
                NotifiCamsac()
            }
        }

    }
    /**
     * Ends a cooldown period: clearing COOLDOWN lets the next battery broadcast show the real
     * temperature again, and "1" is written under the "junk" and "booster" keys.
     */
    val runnable_nhietdo = object : Runnable {
        override fun run() {
            Pref.putBoolean("COOLDOWN",false)
            mHandler.removeCallbacks(this)
            Pref.putString("junk","1")
            Pref.putString("booster","1")
            LogUtil.debug("registerService","runnable_nhietdo = false" )


        }
    }
    /**
     * Zeroes every discharge counter and snapshot; dem must return to 0 because pinlv1 is captured
     * only on the broadcast where dem becomes 1.
     */
    val runnable_thoigianpin =object : Runnable {
        override fun run() {
            dem2=0
            dem1=0
            dem=0
            pinlv1=0
            pinlv2=0
            pinlv3=0
            pinlv4=0
            mHandler.removeCallbacks(this)


        }
    }
    /**
     * Charging counterpart of runnable_thoigianpin, zeroing counters, snapshots and times so that
     * tinhthoigiansac takes a new baseline on its next call.
     */
    val runnable =object : Runnable {
        override fun run() {
            dem_sac1=0
            dem_sac3=0
            dem_sac2=0
            time_sac1=0
            time_sac2=0
            pin_saclv1=0
            pin_saclv2=0
            pin_saclv3=0
            pin_saclv4=0
            mHandler.removeCallbacks(this)
        }
    }


    /**
     * Maps the EXTRA_STATUS value to one estimate. Charging computes time to full, while
     * discharging, not charging and full all compute remaining usage time. Any other status, such
     * as unknown or the 0 default used when the extra is missing, posts and cancels nothing.
     */
    fun setStatus(status: Int) {

        when (status) {

            BatteryManager.BATTERY_STATUS_CHARGING -> {

                capnhatgiosacpin(mCurrentPower)
                notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                notificationManager!!.cancel(Constans.NOTIFICATION_THONGTINPIN)
            }
            BatteryManager.BATTERY_STATUS_DISCHARGING -> {

                tinhgiosudung()
            }
            BatteryManager.BATTERY_STATUS_NOT_CHARGING -> {

                tinhgiosudung()

            }
            BatteryManager.BATTERY_STATUS_FULL ->{

                tinhgiosudung()
            }

        }
    }
    /**
     * Posts the charger-connected notice under ID_THONG_BAO_SAC_PIN. A tap opens MainActivity on
     * top of its parent stack, built by TaskStackBuilder, and on Android 8.0 and later auto-cancel
     * removes the notice once tapped.
     */
    fun NotifiCamsac(){
        val intent = Intent(this,MainActivity::class.java)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(intent)
        val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val remoteViews = RemoteViews(getPackageName(),R.layout.noticamsac)
        // The label follows SETTING_BAOPINDAY, which defaults to false: false shows
        // R.string.batsac and true shows R.string.tat.
        if(!Pref.getBoolean("SETTING_BAOPINDAY",false)){
            remoteViews.setTextViewText(R.id.tv_start_sacpin, getString(R.string.batsac))
        }else{
            remoteViews.setTextViewText(R.id.tv_start_sacpin, getString(R.string.tat))
        }

        // From Android 8.0 a notification needs an existing channel. It is created just before
        // notify, and creating it again with the same id leaves an existing channel's importance
        // unchanged. NotifiBattery shares this channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)

            val importance = NotificationManager.IMPORTANCE_HIGH

            val mChannel = NotificationChannel("com.selnelor.cleaner.phonemaster.phonebooster", name, importance)
            mChannel.enableLights(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

            mNotification = Notification.Builder(this, "com.selnelor.cleaner.phonemaster.phonebooster")

                .setContentIntent(resultPendingIntent)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .setCustomContentView(remoteViews)
                .setChannelId("com.selnelor.cleaner.phonemaster.phonebooster")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon_toolbar_charge)
                .build()

            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager!!.createNotificationChannel(mChannel)
            notificationManager!!.notify(Constans.ID_THONG_BAO_SAC_PIN, mNotification)

        } else {
            // The compat builder gets no content intent, so before Android 8.0 the tap target is
            // the layout_noti view inside the custom layout.
            var mBuilder = NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon_toolbar_charge)
                .setContent(remoteViews)
            remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent)
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager!!.notify(Constans.ID_THONG_BAO_SAC_PIN, mBuilder.build())

        }
    }

    /**
     * Measures charging speed the way the receiver measures discharge, but for rising levels. It
     * sets a baseline on the first call, time_sac1 at the first one-point rise and time_sac2 at
     * the next rise from that level. It runs on every battery broadcast, whatever the status.
     */
    fun tinhthoigiansac(){
         dem_sac1=dem_sac1+1
        if(dem_sac1==1){
            pin_saclv1 = level * 100 / scale
        }
        pin_saclv2 = level * 100 / scale
        if(pin_saclv2-pin_saclv1==1){
            dem_sac2+=1

            if(dem_sac2==1) {

                pin_saclv3 = level * 100 / scale
                time_sac1=System.currentTimeMillis()/1000

            }

        }

        pin_saclv4 = level * 100 / scale
        // The dem_sac2 > 0 check is needed because pin_saclv3 starts at 0; without it a reading of
        // 1% would give 1 - 0 == 1 and end a measurement that never started.
        if(dem_sac2>0 && pin_saclv4- pin_saclv3==1){
            dem_sac3+=1

            if(dem_sac3==1) {
                time_sac2=System.currentTimeMillis()/1000
                // Example: time_sac1 at 1000 and time_sac2 at 1360 give 360 s per point, so
                // TONG_GIO_SAC becomes 36000 s for a full charge; the reset a second later lets
                // the next rise start over.
                TONG_GIO_SAC = ((time_sac2-time_sac1).toInt())*100
                Pref.putInt("TONG_GIO_SAC",TONG_GIO_SAC)
                mHandler.postDelayed(runnable, 1000)

            }

        }

    }
    /**
     * Scales the full-charge time by the share still missing: percent p passes TONG_GIO_SAC * (100
     * - p) / 100 in integer math, with 8928 s when nothing is stored. At 60% with the default this
     * is 8928 * 40 / 100 = 3571 s. At 100% it passes 0, and a percent outside 0 to 100 matches no
     * branch, so nothing is posted.
     */
    fun capnhatgiosacpin(phantrampin:Int){

        when(phantrampin){
            0-> tinhgiosac(Pref.getInt("TONG_GIO_SAC",8928))
            1-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*99)/100)
            2-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*98)/100)
            3-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*97)/100)
            4-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*96)/100)
            5-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*95)/100)
            6-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*94)/100)
            7-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*93)/100)
            8-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*92)/100)
            9-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*91)/100)
            10-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*90)/100)
            11-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*89)/100)
            12-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*88)/100)
            13-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*87)/100)
            14-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*86)/100)
            15-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*85)/100)
            16-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*84)/100)
            17-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*83)/100)
            18-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*82)/100)
            19-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*81)/100)
            20-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*80)/100)
            21-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*79)/100)
            22-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*78)/100)
            23-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*77)/100)
            24-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*76)/100)
            25-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*75)/100)
            26-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*74)/100)
            27-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*73)/100)
            28-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*72)/100)
            29-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*71)/100)
            30-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*70)/100)
            31-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*69)/100)
            32-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*68)/100)
            33-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*67)/100)
            34-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*66)/100)
            35-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*65)/100)
            36-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*64)/100)
            37-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*63)/100)
            38-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*62)/100)
            39-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*61)/100)
            40-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*60)/100)
            41-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*59)/100)
            42-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*58)/100)
            43-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*57)/100)
            44-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*56)/100)
            45-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*55)/100)
            46-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*54)/100)
            47-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*53)/100)
            48-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*52)/100)
            49-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*51)/100)
            50-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*50)/100)
            51-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*49)/100)
            52-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*48)/100)
            53-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*47)/100)
            54-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*46)/100)
            55-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*45)/100)
            56-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*44)/100)
            57-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*43)/100)
            58-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*42)/100)
            59-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*41)/100)
            60-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*40)/100)
            61-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*39)/100)
            62-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*38)/100)
            63-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*37)/100)
            64-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*36)/100)
            65-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*35)/100)
            66-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*34)/100)
            67-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*33)/100)
            68-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*32)/100)
            69-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*31)/100)
            70-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*30)/100)
            71-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*29)/100)
            72-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*28)/100)
            73-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*27)/100)
            74-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*26)/100)
            75-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*25)/100)
            76-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*24)/100)
            77-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*23)/100)
            78-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*22)/100)
            79-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*21)/100)
            80-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*20)/100)
            81-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*19)/100)
            82-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*18)/100)
            83-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*17)/100)
            84-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*16)/100)
            85-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*15)/100)
            86-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*14)/100)
            87-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*13)/100)
            88-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*12)/100)
            89-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*11)/100)
            90-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*10)/100)
            91-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*9)/100)
            92-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*8)/100)
            93-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*7)/100)
            94-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*6)/100)
            95-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*5)/100)
            96-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*4)/100)
            97-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*3)/100)
            98-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*2)/100)
            99-> tinhgiosac((Pref.getInt("TONG_GIO_SAC",8928)*1)/100)
            100-> tinhgiosac(0)
        }

    }


    /**
     * Splits seconds into whole hours and leftover minutes, stores them as GIOSAC and PHUTSAC, and
     * posts a charging notice with check 1. Example: 3571 s gives 0 h and 3571 % 3600 / 60 = 59
     * min, shown as "00" and "59"; 8928 s gives "02" and "28".
     */
    fun tinhgiosac(tongthoigion:Int){
        val hours: Int  =  tongthoigion / 3600  // 60 Mins * 60 Secs = 3600 SEC
        val minutes: Int =  tongthoigion% 3600 / 60

        // A negative total, or one of 4 hours or more, is replaced by a fixed 3 h 20 min, so the
        // "0" prefix in the else branch only ever meets hours 0 to 3.
        if(hours<0||hours>3) {
            NotifiBattery("3","20",nhietdo,1)
            Pref.putInt("GIOSAC",3)
            Pref.putInt("PHUTSAC",20)
        }else{
            NotifiBattery("0"+hours.toString(),minutes.toString(),nhietdo,1)
            Pref.putInt("GIOSAC",hours )
            Pref.putInt("PHUTSAC",minutes)
        }
    }


    /**
     * Remaining usage time is the full-discharge time scaled by the current percent, with 30680 s
     * before any measurement. Example at 50%: 30680 * 50 / 100 = 15340 s, which is 4 h and 940 /
     * 60 = 15 min, shown as "04" and "15".
     */
    fun tinhgiosudung(){





        val  timethoigian =Pref.getInt("TONG_GIO_SD",30680)
        var tongthoigian =(timethoigian* mCurrentPower)/100

        val hours: Int  =  tongthoigian / 3600  // 60 Mins * 60 Secs = 3600 SEC
        val minutes: Int =  tongthoigian% 3600 / 60
        // Hours 0 to 9 get a leading zero, and hours 10 to 20 are shown as they are (60000 s at
        // 100% gives 16 h 40 min). A negative value or anything above 20 is replaced by a fixed 23
        // h 12 min.
        if(hours<0||hours>9){
            if(hours>=10&&hours<=20) {
                Pref.putInt("GIOSD", hours)
                Pref.putInt("PHUTSD", minutes)
                NotifiBattery(hours.toString(), minutes.toString(), nhietdo, 0)
            }else{
                Pref.putInt("GIOSD", 23)
                Pref.putInt("PHUTSD", 12)
                NotifiBattery("23", "12", nhietdo, 0)
            }
        }else{
            Pref.putInt("GIOSD", hours)
            Pref.putInt("PHUTSD", minutes)
            NotifiBattery("0"+hours.toString(), minutes.toString(), nhietdo, 0)
        }

    }

  /**
   * Posts the overheating notice under NOTIFICATION_NHIETDO with the formatted temperature; a tap
   * opens Cpu_Scanner with its parent stack. It uses its own low-importance channel, separate from
   * the battery channel.
   */
  fun canh_bao_nhiet_do(temp:String){
      LogUtil.debug("registerService","canh_bao_nhiet_do")
      val intent = Intent(this,Cpu_Scanner::class.java)
      val stackBuilder = TaskStackBuilder.create(this)
      stackBuilder.addNextIntentWithParentStack(intent)
      val resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
      val remoteViews = RemoteViews(getPackageName(),R.layout.noti_cooler)
     remoteViews.setTextViewText(R.id.tv_nhietdo,temp)
      remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent)


      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          val name = getString(R.string.phone_cooler)

          val importance = NotificationManager.IMPORTANCE_LOW

          val mChannel = NotificationChannel("phonecooler_01", name, importance)
          mChannel.enableLights(true)
          mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

          mNotification = Notification.Builder(applicationContext)

              .setContentIntent(resultPendingIntent)
              .setOnlyAlertOnce(true)
              .setOngoing(false)
              .setCustomContentView(remoteViews)
              .setChannelId("phonecooler_01")
              .setAutoCancel(true)
              .setSmallIcon(R.drawable.icons_fire)


              .build()


          // notificationManager is not fetched again on this path, so the call relies on onCreate
          // having stored it.
          notificationManager!!.createNotificationChannel(mChannel)
          // NOTIFICATION_NHIETDO is the overheating notice. The receiver cancels it when the
          // temperature is at or below 35.0° and during cooldown.
          notificationManager!!.notify(Constans.NOTIFICATION_NHIETDO, mNotification)


      } else {
          // As in NotifiCamsac, before Android 8.0 the tap goes through the layout_noti view
          // rather than a content intent.
          var mBuilder = NotificationCompat.Builder(this)
              .setSmallIcon(R.drawable.icons_fire)
              .setContent(remoteViews)
          remoteViews.setOnClickPendingIntent(R.id.layout_noti, resultPendingIntent)





          remoteViews.setTextViewText(R.id.tv_nhietdo, temp)
          notificationManager =
              getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
          notificationManager!!.notify(Constans.NOTIFICATION_NHIETDO, mBuilder.build())

      }
  }

    /**
     * Builds the main battery notice from the hour and minute strings and the temperature text,
     * with check 0 meaning usage time and any other value meaning charge time. Five tap targets
     * are prepared: plain MainActivity, MainActivity with ACTION_CHARGE_BOOSTER, MainActivity with
     * ACTION_BATTERY_SAVER, Cpu_Scanner and ScanningJunk.
     */
    fun NotifiBattery(gio:String, phut:String, nhietdo:String?, check:Int){

        val resultIntent = Intent(this, MainActivity::class.java)

        val stackBuilder1 = TaskStackBuilder.create(this)
        stackBuilder1.addNextIntentWithParentStack(resultIntent)
        // All five PendingIntents use request code 0 and stay distinct only because their final
        // intents differ in action or target class. A further MainActivity button with no new
        // action would resolve to the same PendingIntent as this one.
        val pendingIntent1 =
            stackBuilder1.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        val resultIntentClick = Intent(this, MainActivity::class.java)
        resultIntentClick.setAction("ACTION_CHARGE_BOOSTER")
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addNextIntentWithParentStack(resultIntentClick)
        val pendingIntent =
            stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)


        val intentBatterySaver= Intent(this,MainActivity::class.java)
        intentBatterySaver.action="ACTION_BATTERY_SAVER"
        val stackBuilderBatterySaver = TaskStackBuilder.create(this)
        stackBuilderBatterySaver.addNextIntentWithParentStack(intentBatterySaver)
        val pendingBatterySaver =
            stackBuilderBatterySaver.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)


        val intentCooler= Intent(this,Cpu_Scanner::class.java)

        val stackBuilderCooler = TaskStackBuilder.create(this)
        stackBuilderCooler.addNextIntentWithParentStack(intentCooler)
        val pendingCooler =
            stackBuilderCooler.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        val intentJunk= Intent(this,ScanningJunk::class.java)
        val stackBuilderJunk = TaskStackBuilder.create(this)
        stackBuilderJunk.addNextIntentWithParentStack(intentJunk)
        val pendingJunk =
            stackBuilderJunk.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val remoteViews = RemoteViews(getPackageName(),R.layout.noti_battery)


            remoteViews.setTextViewText(R.id.tv_gio,gio)
            remoteViews.setTextViewText(R.id.tv_phut,phut)
            remoteViews.setTextViewText(R.id.tv_nhietdo,nhietdo)
            remoteViews.setOnClickPendingIntent(R.id.tv_status_battery,pendingIntent1)

            remoteViews.setTextViewText(R.id.tv_percent_battery,mCurrentPower.toString()+"%")

            remoteViews.setOnClickPendingIntent(R.id.img_setting,pendingIntent1)
            remoteViews.setOnClickPendingIntent(R.id.lnChargeBooster,pendingIntent)

            remoteViews.setOnClickPendingIntent(R.id.lnBatterySaver,pendingBatterySaver)
            remoteViews.setOnClickPendingIntent(R.id.lnCPUCooler,pendingCooler)
            remoteViews.setOnClickPendingIntent(R.id.lnJunkCleaner,pendingJunk)


            // check 0 selects the usage look, the launcher icon and R.string.timeleft; any other
            // value selects the charge icon and R.string.Charge_time. The pre-8.0 branch repeats
            // the same choice.
            if(check==0){
                remoteViews.setImageViewResource(R.id.img_status,R.mipmap.ic_launcher)
                remoteViews.setTextViewText(R.id.tv_status_battery,getString(R.string.timeleft))
            }else{

                remoteViews.setImageViewResource(R.id.img_status,R.drawable.icon_toolbar_charge)
                remoteViews.setTextViewText(R.id.tv_status_battery,getString(R.string.Charge_time))
            }
            val name = getString(R.string.app_name)

            val importance = NotificationManager.IMPORTANCE_HIGH

            val mChannel = NotificationChannel("com.selnelor.cleaner.phonemaster.phonebooster", name, importance)
            mChannel.enableLights(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

          // The second setSmallIcon argument is the drawable level, so battery_level can pick its
          // image from the current percent.
          mNotification = Notification.Builder(this, "com.selnelor.cleaner.phonemaster.phonebooster")
           .setOngoing(false)
           .setOnlyAlertOnce(true)
                .setCustomContentView(remoteViews)
           .setCustomBigContentView(remoteViews)
           .setChannelId("com.selnelor.cleaner.phonemaster.phonebooster")
           .setAutoCancel(true)
           .setSmallIcon(R.drawable.battery_level,mCurrentPower)
           .build()



            // The channel must exist before startForeground posts a notification on it.
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
            notificationManager!!.createNotificationChannel(mChannel)


           // From Android 8.0 every call puts the service in the foreground with this notice,
           // whatever SETTING_SHOW_NOTI holds; calling startForeground again with the same id
           // replaces the shown notice, which is how each new estimate refreshes it.
           startForeground(Constans.NOTIFICATION_THONGTINPIN, mNotification)

        } else {

            val remoteViews = RemoteViews(getPackageName(),R.layout.noti_battery)
            remoteViews.setTextViewText(R.id.tv_gio,gio)
            remoteViews.setTextViewText(R.id.tv_phut,phut)
            remoteViews.setTextViewText(R.id.tv_nhietdo,nhietdo)
            remoteViews.setTextViewText(R.id.tv_percent_battery,mCurrentPower.toString()+"%")
            remoteViews.setOnClickPendingIntent(R.id.ln_main,pendingIntent1)
            remoteViews.setOnClickPendingIntent(R.id.lnChargeBooster,pendingIntent)


            remoteViews.setOnClickPendingIntent(R.id.lnBatterySaver,pendingBatterySaver)
            remoteViews.setOnClickPendingIntent(R.id.lnCPUCooler,pendingCooler)
            remoteViews.setOnClickPendingIntent(R.id.lnJunkCleaner,pendingJunk)

            if(check==0){
                remoteViews.setImageViewResource(R.id.img_status,R.mipmap.ic_launcher)
                remoteViews.setTextViewText(R.id.tv_status_battery,getString(R.string.timeleft))
            }else{

                remoteViews.setImageViewResource(R.id.img_status,R.drawable.icon_toolbar_charge)
                remoteViews.setTextViewText(R.id.tv_status_battery,getString(R.string.Charge_time))
            }

            mNotification = NotificationCompat.Builder(this,"com.selnelor.cleaner.phonemaster.phonebooster")
                .setOnlyAlertOnce(true)
                .setOngoing(false)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)

                .setAutoCancel(true)
                .setChannelId("com.selnelor.cleaner.phonemaster.phonebooster")
                .setSmallIcon(R.drawable.battery_level,mCurrentPower)
                .build()


            // Only this pre-8.0 branch reads SETTING_SHOW_NOTI, which defaults to true: when it is
            // on, the notice is posted and the service enters the foreground, and when it is off
            // the notice is cancelled and the service leaves the foreground.
            notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager?

            if (Pref.getBoolean("SETTING_SHOW_NOTI",true)) {
                notificationManager!!.notify(Constans.NOTIFICATION_THONGTINPIN, mNotification)

                startForeground(Constans.NOTIFICATION_THONGTINPIN, mNotification)
            }else{
                notificationManager!!.cancel(Constans.NOTIFICATION_THONGTINPIN)
                // Passing true also removes the foreground notification.
                stopForeground(true)
            }
        }




    }
}
