package common;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the full-screen photo editors. */
public class EditorBaseActivity extends AppCompatActivity {
}
