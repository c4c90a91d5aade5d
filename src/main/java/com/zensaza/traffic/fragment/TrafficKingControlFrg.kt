/*
 * Shows this device's mobile and Wi-Fi data usage. It checks usage-access permission through
 * AppOpsManager and reads byte counts from NetworkStatsManager via NetworkTrafficStats. The
 * results feed text totals, a remaining-allowance progress view and a seven-day stacked bar chart.
 * onViewCreated calls initView, which sets initialized so that each later onResume repeats the
 * refresh steps. Both paths start a 5-second Timer whose task posts message 1 to a Handler, which
 * rechecks permission (and with it the traffic stats) and the Wi-Fi name while the fragment is
 * resumed. onStop cancels the timer, and the allowance and cycle settings come from
 * PreferenceReader.
 */
package com.zensaza.traffic.fragment

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.app.usage.NetworkStatsManager
import android.content.Intent
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.M
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.quavafen.stepaward.base.utils.DateFormatUtils
import com.quavafen.stepaward.base.utils.EventReporter
import com.umeng.socialize.utils.ContextUtil
import com.zensaza.traffic.R
import com.zensaza.traffic.WeekUtils
import com.zensaza.traffic.activity.ApplicationPackageListActivity
import com.zensaza.traffic.activity.CourseSettingActivity
import com.zensaza.traffic.bean.ApplicationPackAgeBean
import com.zensaza.traffic.bean.Cash
import com.zensaza.traffic.databinding.FragmentTraffickingControlBinding
import com.zensaza.traffic.networkDataUsage.floatwindow.FloatWindowManager
import com.zensaza.traffic.dialog.TrafficPermisDialog
import com.obraren.step_obraren.StringDecoder
import com.xm.ark.base.utils.device.Machine
import com.obraren.tool.network.NetworkFacade
import com.obraren.tool.network.RequestParams
import com.obraren.tool.network.response.IResponse
import com.obraren.tool.utils.PreferenceReader
import unnamed.ChannelHelper
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import unnamed.DismissListener
import unnamed.NetworkDataUsageChecker
import unnamed.NetworkTrafficStats
import unnamed.SizeFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import unnamed.hideView
import unnamed.showView
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Timer
import java.util.TimerTask

@Route(path = "/traffic/TrafficKingControlFrg")
class TrafficKingControlFrg : BaseFragment() {
    /**
     * Request code used only when opening CourseSettingActivity; the package list is started with
     * 1 and the usage-access screen with 10.
     */
    private val requestCode = 4
    /**
     * Receives a single default ApplicationPackAgeBean in initPackageList.
     */
    private val packageList = ArrayList<ApplicationPackAgeBean>()
    protected var binding: FragmentTraffickingControlBinding? = null
        private set
    /**
     * Written on every checkUsagePermission run; the app-usage button opens the package list only
     * while this is true, and otherwise asks for access.
     */
    private var hasUsageAccess = false
    private var permissionDialog: TrafficPermisDialog? = null
    /**
     * Allowance read in updateCycleProgress; it is multiplied by 1024^3 there, so it is handled as
     * a count of gigabytes.
     */
    private var storedFlow = 0f
    /**
     * Holds Wi-Fi bytes since local midnight, assigned in updateTrafficStats before
     * updateStatsDisplay shows it in todayWifiText.
     */
    private var todayUsage = 0L
    /**
     * Mobile bytes since the cycle start plus the saved gigabyte offset, shown in totalMobileText.
     */
    private var totalUsage = 0L
    /**
     * Holds mobile bytes since local midnight, shown in todayMobileText.
     */
    private var monthlyUsage = 0L
    /**
     * Set true at the start of initView and cleared by markNotFirstLoad within the same call (and
     * again on every resume).
     */
    private var firstLoad = false
    /**
     * Created lazily in startRefreshTimer and nulled in onStop; a cancelled java.util.Timer
     * rejects new tasks, so a fresh one must be built after each stop.
     */
    private var refreshTimer: Timer?=null
    /**
     * Lets onResume refresh only once initView has configured the chart and listeners.
     */
    private var initialized = false
    /**
     * Axis references captured in setupBarChart for styling.
     */
    private var xAxis: XAxis? = null
    private var axisRight: YAxis? = null
    private var axisLeft:YAxis?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = inflateBinding(inflater, container)
        // The non-null assertion holds because binding was assigned on the previous line.
        return binding!!.root
    }

    fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentTraffickingControlBinding {
        return FragmentTraffickingControlBinding.inflate(inflater, container, false)
    }

    @RequiresApi(M)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @SuppressLint("NewApi")
    @RequiresApi(M)
    override fun onResume() {
        super.onResume()
        // On the first show this block runs right after initView, so the same refreshes happen
        // twice.
        if (initialized) {
            updateWifiName()
            checkUsagePermission()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                updateBarChart()
            }
            updateCycleProgress()
            onInitComplete()
            startRefreshTimer()
            markNotFirstLoad()
            // The condition is true unless both flags hold, so the balance is requested even in
            // cases where setupClickListeners hides cashLayout.
            if (!ChannelHelper.isReviewMode() ||
                !ChannelHelper.isRestricted()
            ) {
                loadCashBalance()
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Stops the repeating task thread; the task also skips ticks itself when the fragment is
        // not resumed.
        refreshTimer?.let {
            it.cancel()
            refreshTimer = null
        }
    }

    @RequiresApi(M)
    fun initView() {
        // setupBarChart must run before updateBarChart so axes, formatters and legend are
        // configured before data is attached.
        initialized = true
        firstLoad = true
        checkUsagePermission()
        updateCycleProgress()
        setupBarChart()
        updateWifiName()
        updateBarChart()
        initPackageList()
        // The first tick fires immediately (delay 0), so permission and Wi-Fi name are rechecked
        // right after setup.
        startRefreshTimer()
        markNotFirstLoad()
        setupDismissListener()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        // Cash layout is visible only when neither review mode nor the restriction is active.
        if (!ChannelHelper.isReviewMode() && !ChannelHelper.isRestricted()) {
            showView(binding?.cashLayout)
        } else {
            hideView(binding?.cashLayout)
        }
        // Closing the float window swaps the close and open buttons; setupDismissListener does the
        // same swap when the window closes by other means.
        binding?.closeFloatWindowButton?.setOnClickListener {
            FloatWindowManager.dismiss()
            binding?.closeFloatWindowButton?.visibility = View.GONE
            binding?.openFloatWindowButton?.visibility = View.VISIBLE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding?.appUsageButton?.setOnClickListener {
            // The callback runs through NetworkDataUsageChecker; hasUsageAccess reflects the last
            // checkUsagePermission run, which the timer repeats every 5 seconds.
            NetworkDataUsageChecker.getInstance(requireContext()).requestUsagePermission(requireActivity()) {
                if (hasUsageAccess) {
                    startActivityForResult(
                        Intent(
                            activity,
                            ApplicationPackageListActivity::class.java
                        ), 1)

                }else{
                    requestUsageAccess()
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.usageRemindButton?.setOnClickListener {
            NetworkDataUsageChecker.getInstance(requireContext()).requestUsagePermission(requireActivity()) {
                // requestUsageAccess opens the settings intent only when access is not yet
                // allowed, so a second tap after granting does nothing.
                requestUsageAccess()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }



        // Tab switch: shows the progress indicator and content and hides the auto-update pair.
        binding?.progressLayout?.setOnClickListener {
            binding?.progressTabIndicator?.visibility = View.VISIBLE
            binding?.autoUpdateTabIndicator?.visibility = View.GONE
            binding?.progressTabContent?.visibility = View.VISIBLE
            binding?.autoUpdateTabContent?.visibility = View.GONE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding?.autoUpdateLayout?.setOnClickListener {
            // Besides switching tabs, selecting auto-update starts NetworkDataUsageChecker for the
            // activity.
            NetworkDataUsageChecker.getInstance(requireContext()).start(requireActivity())
            binding?.progressTabIndicator?.visibility = View.GONE
            binding?.autoUpdateTabIndicator?.visibility = View.VISIBLE
            binding?.progressTabContent?.visibility = View.GONE
            binding?.autoUpdateTabContent?.visibility = View.VISIBLE
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding?.settingButton?.setOnClickListener {
            // Settings changed in CourseSettingActivity are picked up by updateCycleProgress when
            // onResume runs on return.
            startActivityForResult(
                Intent(
                    activity,
                    CourseSettingActivity::class.java
                ), requestCode
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        //点击触发悬浮显示权限弹窗
        binding?.permissionButton?.setOnClickListener {
            // The dialog is created once and reused across taps; activity?.let leaves it null if
            // no activity is attached.
            if (permissionDialog == null){
                permissionDialog = activity?.let { TrafficPermisDialog(it) }
            }
            permissionDialog?.show(requireActivity().supportFragmentManager, " ")
            // Auto-close is switched off after show on every tap.
            permissionDialog?.setAutoClose(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.reportLaunchIcon?.setOnClickListener {
            requireContext().let {it1->
                EventReporter.reportLaunch(it1)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding?.reportExitIcon?.setOnClickListener {
            EventReporter.reportExit(requireContext())
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        binding?.navigateLayout?.setOnClickListener {
            // Navigates by ARouter to a decoded path, passing one int extra of 0 and one boolean
            // extra of true under decoded keys.
            ARouter.getInstance().build(StringDecoder.decode(
                "")).withInt(StringDecoder.decode(
                ""), 0) .withBoolean(StringDecoder.decode(
                ""),true).navigation()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }


    private fun setupDismissListener() {
        // Registered once from initView on the shared FloatWindowManager, so button state follows
        // the window whenever it closes.
        FloatWindowManager.setDismissListener(object :DismissListener{
            override fun onDismiss() {
                binding?.closeFloatWindowButton?.visibility = View.GONE
                binding?.openFloatWindowButton?.visibility = View.VISIBLE
            }

        })
    }

    private fun startRefreshTimer() {
        // Each call schedules another repeating task on the same timer; the timer is only replaced
        // after onStop nulls it.
        if (refreshTimer == null) refreshTimer = Timer()
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // TimerTask.run executes on the timer's own thread, so UI work is handed to the
                // Handler instead of done here.
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    handler.sendEmptyMessage(1)
                }
            }
        }, 0, 5000)
    }

    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        @RequiresApi(M)
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 is the only one sent, from the refresh timer.
            if (msg.what == 1) {
                checkUsagePermission()
                updateWifiName()
            }
        }
    }

    private fun onInitComplete() {
    }

    private fun updateWifiName() {
        // connectionInfo may be null, which falls through to the null-SSID placeholder below.
        val wifiMgr = Machine.getSystemService(requireContext().applicationContext, StringDecoder.decode(""), WifiManager::class.java)
        val info = wifiMgr.connectionInfo
        val ssid = info?.ssid
        // Three outcomes: no SSID gives one pair of placeholder texts, an SSID equal to the
        // decoded sentinel gives another, and any other SSID is shown as reported by the platform.
        if (ssid == null) {
            binding?.wifiNameText?.text = StringDecoder.decode(
                ""
            )
            binding?.wifiNameDetailText?.text = StringDecoder.decode(
                ""
            )
            return
        }
        if (ssid == StringDecoder.decode(
                ""
            )
        ) {
            binding?.wifiNameText?.text = StringDecoder.decode(
                ""
            )
            binding?.wifiNameDetailText?.text = StringDecoder.decode(
                ""
            )
        } else {
            binding?.wifiNameText?.text = ssid
            binding?.wifiNameDetailText?.text = ssid
        }
    }

    @RequiresApi(M)
    private fun checkUsagePermission() {
        // requireContext would throw once detached, so the isDetached check returns early before
        // any service lookup.
        if (SDK_INT < Build.VERSION_CODES.KITKAT || isDetached) return
        val appOps = Machine.getSystemService(requireContext(), StringDecoder.decode(""), AppOpsManager::class.java)
        val mode = appOps.checkOpNoThrow(
            StringDecoder.decode(""),
            android.os.Process.myUid(),
            ContextUtil.getPackageName()
        )
        // Only when access is allowed are the traffic stats refreshed, so the 5-second timer
        // updates totals only while permission is granted.
        if (mode == AppOpsManager.MODE_ALLOWED) {
            binding?.permissionButton?.visibility = View.GONE
            binding?.permissionGrantedText?.visibility = View.VISIBLE
            hasUsageAccess = true
            updateTrafficStats()
        } else {
            hasUsageAccess = false
            binding?.permissionButton?.visibility = View.VISIBLE
            binding?.permissionGrantedText?.visibility = View.GONE
        }
    }

    override fun initData() {
    }


    private fun initPackageList() {
        packageList.add(ApplicationPackAgeBean())
    }

    private fun requestUsageAccess() {
        // Repeats the same op check as checkUsagePermission but does not update the UI or
        // hasUsageAccess; it only launches the settings intent with code 10.
        if (SDK_INT < Build.VERSION_CODES.KITKAT) return
        val appOps = Machine.getSystemService(requireContext(), StringDecoder.decode(""), AppOpsManager::class.java)
        val mode = appOps.checkOpNoThrow(
            StringDecoder.decode(""),
            android.os.Process.myUid(),
            ContextUtil.getPackageName()
        )
        if (mode != AppOpsManager.MODE_ALLOWED) {
            startActivityForResult(Intent(StringDecoder.decode("")), 10)
        }
    }

    private fun loadCashBalance() {
        val buildUrl = RequestParams.buildUrl(StringDecoder.decode(""))
        NetworkFacade.getFallbackClient(buildUrl)
            .request(object : IResponse<Cash> {
                override fun onSuccess(data: Cash?) {
                    // The response may arrive after the fragment stopped, so text is set only
                    // while at least STARTED; failures leave the previous text.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        binding?.cashText?.text = data?.money
                    }
                }

                override fun onFailure(error: String?, message: String?) {
                }
            })
    }

    @RequiresApi(M)
    private fun updateTrafficStats() {
        // Start of today in the default time zone, shared by the mobile and Wi-Fi daily counts.
        val todayStart = toStartOfDay(System.currentTimeMillis())
        val statsManager = Machine.getSystemService(requireContext(), StringDecoder.decode(""), NetworkStatsManager::class.java) ?: return
        val floatOne: Float
        // The nonzero check reads getFloat, but the value comes from getSavedFloat times 1024^3;
        // e.g. 1.5 becomes 1.5 × 1073741824 = 1610612736 bytes.
        floatOne =
            if (PreferenceReader.getFloat(StringDecoder.decode(""), 0f) != 0f) (PreferenceReader.getSavedFloat(StringDecoder.decode(
                ""))*1024L*1024L*1024L).toFloat() else 0f

        // Mobile bytes since getCycleStartMillis plus the offset, truncated to Long.
        totalUsage = (NetworkTrafficStats.getInstance(statsManager).getMobileBytesSince(requireContext(), getCycleStartMillis()) + floatOne).toLong()
        binding?.totalMobileText?.text = "${formatBytes(totalUsage)}"



        // Despite the field name, this counts mobile bytes from local midnight only.
        monthlyUsage = NetworkTrafficStats.getInstance(statsManager)
            .getMobileBytesSince(requireContext(), todayStart)
        binding?.todayMobileText?.text = "${formatBytes(monthlyUsage)}"



        // Wi-Fi bytes from midnight must be assigned before updateStatsDisplay, which reads
        // todayUsage.
        todayUsage = NetworkTrafficStats.getInstance(statsManager)
            .getWifiBytesSince(requireContext(), todayStart)
        updateStatsDisplay(statsManager)
    }


    /**
     * Zeroes hour, minute, second and millisecond of the given instant in the default zone; e.g.
     * 15:42:10.500 maps to 00:00:00.000 of the same day.
     */
    fun toStartOfDay(timeMillis: Long): Long {
        val sdf = SimpleDateFormat(StringDecoder.decode(""))
        val date = Date(timeMillis)
        return Calendar.getInstance().apply { time = date; set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
    }

    /**
     * Wi-Fi bytes since the cycle start fill both cycle views; the M check mirrors the annotation,
     * otherwise they show formatBytes(0).
     */
    private fun updateStatsDisplay(statsManager: NetworkStatsManager) {
        val cycleStartMillis = getCycleStartMillis()
        var thisTimeUsage = 0L

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            thisTimeUsage = NetworkTrafficStats.getInstance(statsManager).getWifiBytesSince(requireContext(), cycleStartMillis)
        }
        binding?.cycleWifiText?.text = formatBytes(thisTimeUsage)
        binding?.cycleWifiDetailText?.text = formatBytes(thisTimeUsage)
        binding?.todayWifiText?.text=formatBytes(todayUsage)
    }
    private fun getCycleStartMillis(): Long {
        // Milliseconds are not cleared, so the result keeps the current millisecond. Example: on
        // the 10th with start day 15, the month is moved back, giving the 15th of last month; on
        // the 20th it is the 15th of this month.
        val startDay = PreferenceReader.getInt(StringDecoder.decode(""), 0)
        val calendar = Calendar.getInstance()
        val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar is lenient, so a stored 0 resolves to the last day of the previous month, and
        // moving January back one month rolls into December of the prior year.
        calendar.set(Calendar.DAY_OF_MONTH,  startDay)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        if (currentDay < startDay) {
            calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) - 1)
        }
        return calendar.timeInMillis
    }


    private fun markNotFirstLoad() {
        firstLoad = false
    }

    private class BarChartValueFormatter : ValueFormatter() {

        private val format = DecimalFormat(StringDecoder.decode(
            ""))

        override fun getBarLabel(barEntry: BarEntry): String {
            return super.getBarLabel(barEntry)
        }

        override fun getAxisLabel(value: Float, axis: AxisBase): String {
            return super.getAxisLabel(value, axis)
        }

        override fun getFormattedValue(f: Float): String {
            return format.format(f)
        }

        override fun getCandleLabel(candleEntry: CandleEntry): String {
            return super.getCandleLabel(candleEntry)
        }
    }

    /**
     * Attached to the x axis in setupBarChart: each label is a decoded prefix followed by the
     * formatted x value.
     */
    class YAxisFormatter : ValueFormatter() {
        private val format = DecimalFormat(StringDecoder.decode(
            ""))
        override fun getFormattedValue(f: Float): String {
            return StringDecoder.decode(
                ""
            ).toString() + format.format(f)
        }
    }

    @RequiresApi(M)
    private fun updateBarChart() {
        // calendar.get(Calendar.DAY_OF_WEEK) 返回：1=周日, 2=周一, ..., 7=周六
        val calendar = Calendar.getInstance()
        val currentDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // Setting DAY_OF_WEEK to SUNDAY and reading it back always yields Calendar.SUNDAY, which
        // is 1, so bars sit at x = 1 through 7.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
        val startWeekDayNumber = calendar[Calendar.DAY_OF_WEEK]
        val values = ArrayList<BarEntry>()
        val statsManager = Machine.getSystemService(requireContext(), StringDecoder.decode(""), NetworkStatsManager::class.java) ?: return
        // The list must hold at least seven start times; index i is read for every i from 0 to 6.
        val mondayMillis = WeekUtils.getWeekTimes(
            formatDate(System.currentTimeMillis()).toString(),
            StringDecoder.decode(
                ""
            )
        )
        for (i in 0..6) {
            var startTime = 0L
            var endTime = 0L
            // Each day runs to the next day's start; the last entry has no successor, so it gets a
            // fixed 24 hours (86400000 ms).
            if (i < mondayMillis.size - 1) {
                startTime = mondayMillis[i]
                endTime = mondayMillis[i + 1]
            } else {
                startTime = mondayMillis[i]
                endTime = mondayMillis[i] + 86400000L
            }
            StringDecoder.decode("")
            val rangeText = StringDecoder.decode("") + startTime + StringDecoder.decode("") + endTime +
                StringDecoder.decode("") + i
            val mobileUsage =
                NetworkTrafficStats.getInstance(statsManager).getMobileBytes(requireContext(), startTime, endTime)

            val wifiUsage =
                NetworkTrafficStats.getInstance(statsManager).getWifiBytes(requireContext(), startTime, endTime)

            // Bytes are scaled to MiB for the stack, mobile first and Wi-Fi second to match the
            // colours and stack labels; e.g. 52428800 bytes gives 50.0.
            val value: FloatArray =
                floatArrayOf(
                    mobileUsage / 1048576f,
                    wifiUsage / 1048576f
                )

            values.add(BarEntry((i + startWeekDayNumber).toFloat(), value, null))
        }


        // Reusing the existing data set keeps its colours, labels and formatter while only the
        // entries change; otherwise a new set is built once.
        if (binding?.barChart?.data != null && binding?.barChart?.data!!.dataSetCount > 0) {
            val set1 = binding?.barChart!!.data.getDataSetByIndex(0) as BarDataSet
            set1.setValues(values)
            binding?.barChart!!.data.notifyDataChanged()
            binding?.barChart!!.notifyDataSetChanged()
        } else {
            val set1: BarDataSet
            set1 = BarDataSet(
                values,
                " "
            )
            set1.setDrawIcons(false)
            set1.setColors(
                ContextCompat.getColor(requireContext(), R.color.color_7291F3),
                ContextCompat.getColor(requireContext(), R.color.color_27DDCB)
            )
            // The first stack label is taken from mobileLabelText, the second is a decoded string.
            val sdf = arrayOf(
                binding?.mobileLabelText?.text.toString(),
                StringDecoder.decode("")
            )
            set1.setStackLabels(sdf)
            val dataSets = java.util.ArrayList<IBarDataSet>()
            dataSets.add(set1)
            val data = BarData(dataSets)
            data.setValueFormatter(BarChartValueFormatter())
            data.setValueTextColor(Color.WHITE)
            data.setHighlightEnabled(false)
            binding?.barChart?.data = data
        }
        binding?.barChart?.setFitBars(true)
        // Value labels are turned off on every set, so bar values are not drawn; the formatter
        // still applies to the left axis.
        val dataSetList = binding?.barChart?.data?.getDataSets()
        for (dataSet in dataSetList!!) {
            (dataSet as BarDataSet).setDrawValues(false)
        }
        binding?.barChart?.invalidate()
    }

    /**
     * The divisor is picked by size threshold and only the number is returned, without unit; e.g.
     * 2048 gives df.format(2.0).
     */
    fun formatSizeFloat(size: Float): String? {
        val df = DecimalFormat(StringDecoder.decode("") )
        return when {
            size < 1024 -> df.format(size)
            size < 1048576 -> df.format(size / 1024)
            size < 1073741824 -> df.format(size / 1048576)
            else -> df.format(size / 1073741824)
        }
    }

    /**
     * Produces the date string passed to WeekUtils.getWeekTimes in updateBarChart.
     */
    fun formatDate(timeMillis: Long): String {
        val pattern = StringDecoder.decode("") // 指定日期格式
        val sdf = SimpleDateFormat(pattern)
        val date = Date(timeMillis)
        return sdf.format(date)
    }

    fun formatBytes(bytes: Long): String? {
        val df = DecimalFormat(StringDecoder.decode(
            ""))
        return when {
            // Zero returns a fixed decoded text instead of a formatted number.
            bytes == 0L -> {
                StringDecoder.decode(
                    ""
                )
            }
            // Each branch divides by the largest power of 1024 below the value and appends that
            // branch's decoded suffix; e.g. 1536 falls in the second branch as 1536 / 1024.0 =
            // 1.5. The Int thresholds fit in Int, so the comparisons do not overflow.
            bytes < 1024 -> {
                df.format(bytes.toDouble()) + StringDecoder.decode(
                    ""
                )
            }
            bytes < 1024 * 1024 -> {
                df.format(bytes / 1024.0) + StringDecoder.decode(
                    ""
                )
            }
            bytes < 1024 * 1024 * 1024 -> {
                df.format(bytes / (1024.0 * 1024)) + StringDecoder.decode(
                    ""
                )
            }
            else -> {
                df.format(bytes / (1024.0 * 1024 * 1024)) + StringDecoder.decode(
                    ""
                )
            }
        }
    }

    private fun updateCycleProgress() {
        // With no allowance stored (the 0 default), the remaining text is hidden and the rest is
        // skipped.
        if (PreferenceReader.getFloat(StringDecoder.decode(""), 0F) == 0f) {
            binding?.remainingText?.visibility=android.view.View.GONE
            return
        }
        binding?.estimateHintText?.setText(StringDecoder.decode(
                ""
            ))
        storedFlow =
            PreferenceReader.getFloat(StringDecoder.decode(""), 0f)
        val df = DecimalFormat(StringDecoder.decode(
            ""))
        var usedMobile1 = 0L
        // A second gigabyte preference is converted to bytes and subtracted from the allowance
        // below.
        val wifiFlow =
            if (PreferenceReader.getFloat(
                    StringDecoder.decode(""),
                    0f
                )!=0f
            ) {
                (PreferenceReader.getFloat(StringDecoder.decode(
                    ""
                ), 0f)*1024L*1024L*1024L).toFloat()
            } else {
                0f
            }
        usedMobile1 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The return inside run leaves updateCycleProgress entirely when the service is
            // missing, leaving all progress views unchanged.
            run {
                // 获取系统服务
                val statsManager = Machine.getSystemService(requireContext(), StringDecoder.decode(""), NetworkStatsManager::class.java) ?: return
                NetworkTrafficStats.getInstance(statsManager).getMobileBytesSince(requireContext(), getCycleStartMillis())
            }
        } else {
            0L
        }
        binding?.remainingText?.visibility=android.view.View.VISIBLE


        // Int times Float gives a Float, and Float.toString can use exponent form (for 10 GB,
        // "1.07374182E10"), which the BigDecimal constructor accepts.
        var storFlowMb = 1024*1024*1024*storedFlow

        val longValue = BigDecimal(storFlowMb.toString()).toLong()
        // Example: allowance 10 (10737418240 bytes), 3221225472 mobile bytes used and no offset
        // leave 7516192768 bytes.
        val valueLeft = (longValue - usedMobile1  - wifiFlow).toLong()
        // The absolute value is formatted to one decimal place; array entries 0 and 1 are joined
        // for display.
        val valueFlowLeft = SizeFormatter.formatSize(Math.abs(valueLeft), 1)

        val negativeNum = valueLeft < 0
        if (negativeNum) {
            binding?.remainingText?.setText(StringDecoder.decode(
                ""
            ))
        }else{
            binding?.remainingText?.setText(valueFlowLeft[0] +  valueFlowLeft[1])
        }



        var overPercent = 0f

        if (!negativeNum) {
            //流量进度百分比
            overPercent = valueLeft / (1f * longValue)
            val roundedPercent = df.format(overPercent)
            val roundedFloat = roundedPercent.toFloat()
            if(overPercent>0.75f){
                val number = df.format(roundedFloat).toFloat()
                binding?.progressLayout?.setProgress(number, StringDecoder.decode(
                        ""
                    ))
                binding?.percentText?.setTextColor(Color.parseColor(
                    StringDecoder.decode(
                        ""
                    )
                ))

            }else{
                val number = df.format(roundedFloat).toFloat()
                binding?.progressLayout?.setProgress(number, StringDecoder.decode(
                        ""
                    ))
                binding?.percentText?.setTextColor(Color.parseColor(
                    StringDecoder.decode(
                        ""
                    )
                ))
            }
            binding?.percentText?.setText("" + (df.format(roundedFloat).toDouble() * 100) + "%")
        } else {
            // Overspent: the progress is pinned at 1 and fixed decoded colour and text are shown.
            binding?.progressLayout?.setProgress(1f, StringDecoder.decode(
                    ""
                ))
            binding?.percentText?.setTextColor(Color.parseColor(
                StringDecoder.decode(
                    ""
                )
            ))
            binding?.percentText?.setText(StringDecoder.decode(
                    ""
                ))
        }

        binding?.resetDayText?.setText(""+ PreferenceReader.getInt(StringDecoder.decode(""), 0))
        val instance = Calendar.getInstance()
        val life_date= instance.time
        // 今日赋值
        val today = instance.get(Calendar.DATE)
        // 今月
        val month = instance.get(Calendar.MONTH)
        // If today is past the reset day the target moves to next month; e.g. on the 20th with
        // reset day 15 it becomes the 15th of next month, and on the 10th it stays on the 15th of
        // this month.
        if(today > PreferenceReader.getInt(StringDecoder.decode(""), 0)){
            instance.set(Calendar.MONTH, month + 1)
        }
        val clearToDay =PreferenceReader.getInt(StringDecoder.decode(""), 0)
        instance.set(Calendar.DATE, clearToDay);

        var day = instance.time
        // 计算天数
        val left_day = DateFormatUtils.daysBetween(life_date,day)
        binding?.daysLeftText?.setText(""+left_day)
    }

    private fun setupBarChart() {
        // Touch, scaling and highlighting are all disabled, so the chart is display-only.
        binding?.barChart?.getDescription()?.setEnabled(false)
        binding?.barChart?.setMaxVisibleValueCount(40)
        binding?.barChart?.setDrawBorders(false)
        xAxis = binding?.barChart?.xAxis
        axisLeft = binding?.barChart?.axisLeft
        axisRight = binding?.barChart?.axisRight
        xAxis?.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis?.setDrawGridLines(false)
        axisLeft?.setDrawGridLines(false)
        axisRight?.setDrawGridLines(false)
        xAxis?.setDrawAxisLine(false)
        xAxis?.setValueFormatter(YAxisFormatter())
        // The dashed grid is set on the right axis, which is disabled below, so it is not drawn.
        axisRight?.enableGridDashedLine(10f, 10f, 0f)
        binding?.barChart?.setPinchZoom(false)
        binding?.barChart?.setDrawGridBackground(false)
        binding?.barChart?.setDrawBarShadow(false)
        binding?.barChart?.setScaleEnabled(false)
        binding?.barChart?.setTouchEnabled(false)
        binding?.barChart?.setDrawValueAboveBar(false)
        binding?.barChart?.setDrawMarkers(false)
        binding?.barChart?.setHighlightFullBarEnabled(false)
        // The non-null assertions throw if called before onCreateView assigns binding.
        val leftAxis = binding?.barChart?.axisLeft!!
        leftAxis.setValueFormatter(BarChartValueFormatter())
        // Usage is never negative, so the left axis is pinned to start at zero.
        leftAxis.setAxisMinimum(0f)
        binding?.barChart?.axisRight?.setEnabled(false)
        val l = binding?.barChart?.legend!!
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM)
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT)
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL)
        l.setDrawInside(false)
        l.setFormSize(8f)
        l.setTextSize(10f)
        l.setXEntrySpace(6f)
    }

}
