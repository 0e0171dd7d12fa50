/*
 * Dialog button listener that composes a feedback email and passes it to AppUtils.sendEmail. The
 * subject is the problem_subject_generic format filled with the state abbreviation, and the
 * recipient comes from the mnm_email resource. The body joins fixed string resources, separated by
 * set counts of line breaks, through LogMessageBuilder. It then appends a diagnostic block after a
 * divider, with the Android release, API level, app version name, device, model and product, plus
 * a fixed network status.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import common.text.LogMessageBuilder;
import app.util.AppUtils;

import com.prirorio.scscratchguide.R;

public final class EmailFeedbackListener implements DialogInterface.OnClickListener {

    public final Context context;

    public EmailFeedbackListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The context passed to the constructor must be non-null, since every resource lookup and
        // the final send depend on it.
        Resources mResources = context.getResources();
        String stateAbbreviation = mResources.getString(R.string.state_abbreviation);
        // problem_subject_generic must contain a format specifier that takes the state
        // abbreviation, or String.format ignores or rejects the argument.
        String subject = String.format(mResources.getString(R.string.problem_subject_generic), stateAbbreviation);
        String emailAddress = mResources.getString(R.string.mnm_email);

        // Build the message body from the string resources
        StringBuilder message = LogMessageBuilder.start("");
        // Each append returns the builder that the next step continues from, so the order of these
        // calls is the order of text in the email.
        message = LogMessageBuilder.appendString(mResources, R.string.email_to, message);
        message = LogMessageBuilder.appendLineBreaks(2, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_starter, message);
        message = LogMessageBuilder.appendLineBreaks(4, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_prompt_for_details, message);
        // Five line breaks leave blank space under the prompt for the user to write their details.
        message = LogMessageBuilder.appendLineBreaks(5, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_notice_header, message);
        message = LogMessageBuilder.appendLineBreaks(1, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_notice_1, message);
        message = LogMessageBuilder.appendLineBreaks(2, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_notice_2, message);
        message = LogMessageBuilder.appendLineBreaks(3, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_app_link_header_app_store, message);
        message = LogMessageBuilder.appendLineBreaks(1, message);
        message = LogMessageBuilder.appendString(mResources, R.string.play_store_listing_url, message);
        message = LogMessageBuilder.appendLineBreaks(2, message);

        message = LogMessageBuilder.appendString(mResources, R.string.email_app_link_header_mnm_website, message);
        message = LogMessageBuilder.appendLineBreaks(1, message);
        message = LogMessageBuilder.appendString(mResources, R.string.mnm_website, message);
        message = LogMessageBuilder.appendLineBreaks(3, message);

        String messageBodyDivider = "===========================\n";
        String diagnosticInfoRequest = "Please don't delete the diagnostic information below.\n\n";
        // The diagnostic block is built in its own builder and attached only after the body is
        // complete, so it always ends the message.
        StringBuilder diagnosticInfo = LogMessageBuilder.start(messageBodyDivider + diagnosticInfoRequest);
        diagnosticInfo.append(LogMessageBuilder.joinLine("[Android Version]: ", Build.VERSION.RELEASE, "\n") +
                "[Android API]: " + Build.VERSION.SDK_INT + "\n");

        // Stays "N/A" if the package lookup below throws.
        String appVersion = "N/A";
        try {
            // Flags 0 requests only the basic package info, which already includes versionName.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        diagnosticInfo.append("[App Version]: " + appVersion + "\n")
                .append("[Device]: " + Build.DEVICE + "\n[Model]: " + Build.MODEL + "\n[Product]: " + Build.PRODUCT + "\n")
                .append("[Network Status]: N/A\n");

        message = message.append(diagnosticInfo.toString());

        // Recipient, subject and full body, with the diagnostics last, are handed over in one
        // call.
        AppUtils.sendEmail(context, emailAddress, subject, message.toString());
    }
}
