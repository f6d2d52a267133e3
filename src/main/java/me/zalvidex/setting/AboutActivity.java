/*
 * Shows the about screen: a back arrow that closes it, a label with the app's version, and a
 * policy link that opens a web page. onCreate inflates the layout before initViews runs, because
 * every findViewById call there needs the inflated views.
 */
package me.zalvidex.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import me.zalvidex.BaseActivity;
import me.zalvidex.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

	private ImageView btnBack = null;
	private TextView titleName = null;
	private TextView versionText = null;
	private TextView policyText = null;

	private void initViews() {
		btnBack = (ImageView)findViewById(R.id.btn_back);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(this);
		titleName = (TextView)findViewById(R.id.title_name);
		titleName.setText(R.string.about_tv_title);
		versionText = (TextView)findViewById(R.id.version);
		versionText.setText(getVersionName());
		policyText = (TextView)findViewById(R.id.policy);
		policyText.setOnClickListener(this);
	}
	
	/**
	 * Reads versionName for this app's own package. If the lookup fails, a toast is shown and
	 * versionStr stays null, so the label becomes the resource prefix followed by the text "null".
	 */
	private String getVersionName(){
		String versionStr = null;
		try {
			versionStr = this.getPackageManager().getPackageInfo(this.getApplication().getPackageName(),0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(this, R.string.about_version_error, Toast.LENGTH_SHORT).show();
		}
		String s = getText(R.string.about_version_name).toString();
		return s + versionStr;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.policy:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://www.appsite.example/protocol.htm"));
			// A null chooser title still shows the app picker, so the user chooses which app opens
			// the page each time.
			startActivity(Intent.createChooser(intent, null));
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must follow setContentView; before inflation the lookups in initViews find no views.
		initViews();
	}
}
