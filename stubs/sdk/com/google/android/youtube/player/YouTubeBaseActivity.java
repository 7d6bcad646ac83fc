// Stand-in for the YouTube Android Player API in this project: the base activity that player
// screens extend. It adds nothing to android.app.Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
