/*
 * A "mine" screen fragment, registered under an ARouter path, that links four rows to feedback,
 * the agreement page, settings and a routed page. onCreateView inflates the binding, and
 * onViewCreated then attaches a click action to each row through it. Feedback goes through a
 * permission guide at first. Once the guide's callback stores a preference flag, later taps open
 * feedback directly.
 */
package com.zensaza.traffic.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.base.fragment.BaseFragment
import com.xm.ark.support.functions.FunctionEntrance
import com.zensaza.traffic.R
import com.zensaza.traffic.databinding.FragMineTrafficBinding
import com.obraren.step_obraren.StringDecoder
import com.obraren.tool.utils.PreferenceReader
import com.obraren.tool.utils.permission.PermissionGuideActivity
import unnamed.AnalyticsReporter
import unnamed.setClickAction

@Route(path = "/traffic/TrafficMineFragment")
class TrafficMineFragment : BaseFragment() {

    /**
     * Null until onCreateView runs, so each click wiring reaches it through a safe call.
     */
    private var binding: FragMineTrafficBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragMineTrafficBinding.inflate(inflater)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickAction(binding?.feedbackItem) {
            requestFeedbackPermission()
        }
        setClickAction(binding?.agreementItem) {
            FunctionEntrance.launchAgreementPage(requireContext())
        }
        setClickAction(binding?.settingItem) {
            FunctionEntrance.launchSettingActivity(requireContext(), null)
        }

        // Navigates with ARouter to a path produced by StringDecoder.
        setClickAction(binding?.routeItem) {
            ARouter.getInstance().build(StringDecoder.decode("")).navigation()
        }
    }

    override fun loadData() {
    }

    private fun requestFeedbackPermission() {
        // When the stored flag is true, the permission guide is skipped. The flag is only set
        // inside the guide's callback below.
        if (PreferenceReader.getBoolean(StringDecoder.decode(""))) {
            FunctionEntrance.launchUserFeedBackActivity(requireActivity())
            AnalyticsReporter.trackValueQuiet(StringDecoder.decode(""))
        } else {
            // The guide's callback opens feedback, reports the event, then stores the flag, so the
            // next tap takes the direct branch above.
            PermissionGuideActivity.start(
                requireActivity(),
                resources.getString(R.string.write_permission_tips),
                { _, _, _ ->
                    FunctionEntrance.launchUserFeedBackActivity(requireActivity())
                    AnalyticsReporter.trackValueQuiet(StringDecoder.decode(""))
                    PreferenceReader.putBoolean(StringDecoder.decode(""), true)
                },
                StringDecoder.decode("")
            )
        }
    }
}
