/*
 * Dialog-style notice popup that fetches the notice list from NOTICE_SERVER with a spinner
 * showing, then shows the first entry's result text. The today button records the current day of
 * month under Global.TODAY and closes; the close button just closes. A network error stops the
 * spinner and shows a try-again alert unless the activity is already finishing.
 */
package com.welrilia.sensegoodmates2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.welrilia.common.Dictionary;
import com.welrilia.common.Global;
import com.welrilia.common.HttpRequest;
import com.welrilia.common.LoadingBar;
import com.welrilia.common.Util;

import java.util.ArrayList;
import java.util.Calendar;

public class PopActivity extends Activity {

	private TextView textNotice;
	private LoadingBar loadingBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFinishOnTouchOutside(false);

		setContentView(R.layout.activity_pop);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		loadingBar = new LoadingBar(this, "잠시만 기다려주세요.", null);

		textNotice = (TextView) findViewById(R.id.text_notice);

		findViewById(R.id.btn_today).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the day of month is saved, for example "17" on the 17th, so the same number
				// comes round again next month.
				Calendar calendar = Calendar.getInstance();
				int date = calendar.get(Calendar.DATE);

				Util.saveSharedPreferences_string(PopActivity.this,
						Global.TODAY, String.valueOf(date));

				PopActivity.this.finish();
			}
		});

		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				PopActivity.this.finish();
			}
		});

		setHttpRequestNotice();
	}

	private void setHttpRequestNotice() {
		loadingBar.show();

		String url = Global.NOTICE_SERVER + "/mobile2/xml_notice.php";

		new HttpRequest(new HttpRequest.HttpRequestListener() {
			@Override
			public void httpRequestError() {
				loadingBar.stop();
				httpRequestErrorMsg();
			}

			@Override
			public void getRequestData(ArrayList<Dictionary> dicArray,
					boolean isError) {
				// The spinner is cancelable with no callback, so the user may already have
				// dismissed it; the check skips stop in that case.
				if (loadingBar.isLoading) {
					loadingBar.stop();
				}

				// A null or empty list leaves the layout's default text in place.
				if (dicArray != null && dicArray.size() > 0) {
					textNotice.setText(dicArray.get(0).getString("result"));
				}
			}
		}, url, "list");
	}

	private void httpRequestErrorMsg() {
		if (!isFinishing()) {
			Util.showDialog(this, "알림",
					"인터넷 환경이 불안정합니다\r\n다시 시도해 주세요.", null);
		}
	}
}
