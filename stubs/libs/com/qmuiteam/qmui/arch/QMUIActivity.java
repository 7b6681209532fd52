// Stand-in for QMUIActivity (com.qmuiteam:arch, not served by the registry): the base activity
// class of the app's screens.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {
}
