package quareria.com.it.vuong.vn.bootmanager;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.IOException;

/**
 * Screen for rebooting or powering off the device through root shell commands, and for scheduling
 * either action through a timer service.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
//biến lưu trữ số phút để thực hiện tác vụ hẹn giờ
   static int timePowerOff;
    static int timeReboot;
    //Khai báo button
    ImageButton btnPowerOff,btnReboot,btnRecovery,btnBootLoader,btnDestroyService;
    //Khai báo bản text của dialog1
    TextView txtWarning;
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Admob();//gọi phương thức xử lý tích hợp ad
        anhxa();//gọi phương thức gán giá trị
        OnCLickButton();//gọi phương thức sự kiện nhấn button
        Dialog();//gọi đến phương thức cho dialog đầu tiên xuất hiện
        customActionBar();//gọi phương thức để xử lý actionbar
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
       getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }
//Tích hợp admod vào ứng dụng
    public void Admob(){
        // The ads SDK is initialised before the first request is built.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    //Bắt sự kiện người dùng chọn menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            case R.id.mnHenGioTatMay:
                // Choosing the power-off timer first stops any pending reboot timer.
                Intent intent=new Intent(MainActivity.this,RebootTimerServices.class);
                stopService(intent);
                dialogSeekBarOPowerOff();//Gọi phương thức dialog dùng để hẹn giờ tắt máy
                break;
            case R.id.mnHenGioReboot:
                // Likewise, choosing the reboot timer stops any pending power-off timer.
                Intent intent2=new Intent(MainActivity.this,PowerOffTimerSevices.class);
                stopService(intent2);
                dialogSeekBarReboot();//Gọi phương thức dialog dùng để hẹn giờ khởi động
                break;
            case R.id.mnAboutMe:
                //gọi phương thức dialog về tác giả.
                dialogAboutMe();
                break;
        }
        // Falls through to the superclass for items not handled above.
        return super.onOptionsItemSelected(item);
    }


    public void anhxa(){//gán giá trị cho các button trong layout
        btnPowerOff=(ImageButton)findViewById(R.id.buttonPowerOff);
        btnReboot=(ImageButton)findViewById(R.id.buttonReBoot);
        btnRecovery=(ImageButton)findViewById(R.id.buttonRecovery);
        btnBootLoader=(ImageButton)findViewById(R.id.buttonBootLoader);
        btnDestroyService=(ImageButton)findViewById(R.id.btnDestroyService);
    }

    //sự kiện click
    public void OnCLickButton(){
        // The su buttons run onClick on a worker thread, so that waiting for su and its root
        // prompt does not freeze the screen.
        View.OnClickListener suClick=new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this.onClick(v);
                    }
                }).start();
            }
        };
        btnBootLoader.setOnClickListener(suClick);
        btnRecovery.setOnClickListener(suClick);
        btnReboot.setOnClickListener(suClick);
        btnPowerOff.setOnClickListener(suClick);
        btnDestroyService.setOnClickListener(MainActivity.this);

    }
    // xử lý hộp thoại ban đầu khi bắt đầu run app
    public void Dialog(){
        // Start-up warning about root access. The user either confirms, or the activity is closed.
        final Dialog dialog=new Dialog(MainActivity.this);
         dialog.setContentView(R.layout.custom_dialog);
        txtWarning = (TextView)dialog.findViewById(R.id.txtWarning);
        txtWarning.setText("This application to intervene into the system and it needs root permissions. Do you want to continue?");
        dialog.setTitle("WARNING!");//set tiều đề cho box
        // Back and outside taps cannot dismiss it, so the only exits are Yes and No.
        dialog.setCancelable(false);//ko cho người dùng thoát ra ngoài trừ khi nhấn yes or no
        final CheckBox checkBox=(CheckBox)dialog.findViewById(R.id.CheckBoxRemember);
        Button btnYes=(Button)dialog.findViewById(R.id.btnYes);
        Button btnNo=(Button)dialog.findViewById(R.id.btnNo);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//nếu người dùng chọn no thì thoát ứng dụng
            }
        });
        // Every toggle is written to the "Remember" preferences at once, so the choice survives
        // even if Yes is never pressed.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if(checkBox.isChecked()){
                    checkBox.setChecked(true);
                    SharedPreferences sharedPreferences=getSharedPreferences("Remember",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putBoolean("isCkeck",true);//set giá trị true
                    editor.commit();
                }else {
                    checkBox.setChecked(false);
                    SharedPreferences sharedPreferences=getSharedPreferences("Remember",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences.edit();
                    editor.putBoolean("isCkeck",false);//gán bằng false
                    editor.commit();
                }
            }
        });
        //gọi sharepreference load file dữ liệu lưu trữ
        SharedPreferences sharedPreferences=getSharedPreferences("Remember",MODE_PRIVATE);
        // Defaults to false, so on a first run the warning is shown.
        boolean isCkeck=sharedPreferences.getBoolean("isCkeck",false);
        try {
            // show() can throw if the activity window is no longer valid. The exception is only
            // printed, and start-up continues.
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        // The dialog is shown first and then dismissed when remembered, so no hidden window is left.
        if(isCkeck==true){
            dialog.dismiss();//nếu đã lựa chọn lưu không cho hiện dialog
        }

    }
    // về phương thức xử lý hộp thoại  03: hộp thoại về app
    public void dialogAboutMe(){
        Dialog dialogAboutme=new Dialog(MainActivity.this);
        dialogAboutme.setContentView(R.layout.about_me);
        dialogAboutme.setTitle("Thank you used!");
        TextView txtAboutme=(TextView)dialogAboutme.findViewById(R.id.txtAboutme);
        txtAboutme.setText("This application was developed by Alex Sample.\nContact me: alex@mail.example \nThanks everyone for using ! ");
        dialogAboutme.show();
    }
    /**
     * The seek bar gives a delay in minutes, starting at 0. The timer only begins when OK starts
     * RebootTimerServices.
     */
    public void dialogSeekBarReboot(){
        final Dialog dialogSeekBar=new Dialog(MainActivity.this);
        dialogSeekBar.setContentView(R.layout.dialog_seekbar);
        dialogSeekBar.setCancelable(false);
        dialogSeekBar.setTitle("Reboot");
        final Button btnTimerOK=(Button)dialogSeekBar.findViewById(R.id.btnOkTimer);
        final TextView txtTimer=(TextView)dialogSeekBar.findViewById(R.id.txtTimerReboot);
        txtTimer.setText("Reboot after: 0 minutes");
        final SeekBar seekBarTimer=(SeekBar)dialogSeekBar.findViewById(R.id.SeekBarTimerReboot);
        seekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Any move of the bar stops a running reboot timer. Cancel after a move therefore
                // leaves no reboot timer running.
                Intent intentStopReboot=new Intent(MainActivity.this,RebootTimerServices.class);
                stopService(intentStopReboot);
                // Stored before the service is started by OK. For example, dragging to 15 shows
                // "Reboot after: 15 minutes" and leaves timeReboot at 15.
                timeReboot=progress;
                txtTimer.setText("Reboot after: "+progress + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {//khi bắt đầu dùng tay chạm của vào seekbar

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {//khi dừng lại không còn chạm tay vào nữa

            }
        });
        btnTimerOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToSerVice=new Intent(MainActivity.this,RebootTimerServices.class);
                startService(intentToSerVice);//khởi tạo phục vụ
                dialogSeekBar.dismiss();
            }
        });
        dialogSeekBar.show();
        // The cancel listener is attached after show(). This still works, because the dialog waits
        // for a user tap.
        final Button btnTimerCancel=(Button)dialogSeekBar.findViewById(R.id.btnCancelTimer);
        btnTimerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSeekBar.dismiss();
            }
        });
    }
    /**
     * Same flow as dialogSeekBarReboot, but for PowerOffTimerSevices and timePowerOff.
     */
    public void dialogSeekBarOPowerOff(){
        final Dialog dialogSeekBar=new Dialog(MainActivity.this);
        dialogSeekBar.setContentView(R.layout.dialog_seekbar_poweroff);
        dialogSeekBar.setCancelable(false);
        dialogSeekBar.setTitle("Power Off");
        final Button btnTimerOK=(Button)dialogSeekBar.findViewById(R.id.btnOkTimerPowerOff);
        final TextView txtTimer=(TextView)dialogSeekBar.findViewById(R.id.txtTimerPowerOff);
        txtTimer.setText("Power off after: 0 minutes");
        final SeekBar seekBarTimer=(SeekBar)dialogSeekBar.findViewById(R.id.SeekBarTimerPowerOff);
        seekBarTimer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Moving the bar stops a running power-off timer until OK starts it again.
                Intent intentStopPower=new Intent(MainActivity.this,PowerOffTimerSevices.class);
                stopService(intentStopPower);
                timePowerOff=progress;
                txtTimer.setText("Power off after: "+progress + " minutes");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        btnTimerOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentToSerVice=new Intent(MainActivity.this,PowerOffTimerSevices.class);
                startService(intentToSerVice);
                dialogSeekBar.dismiss();
            }
        });
        dialogSeekBar.show();
        final Button btnTimerCancel=(Button)dialogSeekBar.findViewById(R.id.btnCancelTimerPowerOff);
        btnTimerCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSeekBar.dismiss();
            }
        });
    }
    //phương thức thiết lập costum actionbar
    public void customActionBar(){
        ActionBar actionBar=getSupportActionBar();
        // Home icon and default title are hidden, so only the custom view fills the bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater layoutInflater=LayoutInflater.from(this);
        // Inflated without a parent. Its layout params come from setCustomView.
        View customView=layoutInflater.inflate(R.layout.custom_actionbar,null);
        TextView txtTitleActionBar=(TextView)customView.findViewById(R.id.txtTitleActionBar);
        txtTitleActionBar.setText("Boot Manager");
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

    }
    /**
     * Each button runs one reboot variant through "su -c". Without root, exec or su fails and the
     * error is only printed.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReBoot:
                Process process1=null;
                try {
                    process1= Runtime.getRuntime().exec(new String[]{"su","-c","reboot"});
                    // waitFor() blocks this worker thread until su returns, which includes any
                    // root-permission prompt.
                    process1.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.buttonPowerOff:
                Process process2=null;
                try {
                    // "-p" makes reboot power the device off instead of restarting it.
                    process2= Runtime.getRuntime().exec(new String[]{"su","-c","reboot -p"});
                    process2.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.buttonRecovery:
                Process process3=null;
                try {
                    process3= Runtime.getRuntime().exec(new String[]{"su","-c","reboot recovery"});
                    process3.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.buttonBootLoader:
                Process process4=null;
                try {
                    process4= Runtime.getRuntime().exec(new String[]{"su","-c","reboot bootloader"});
                    process4.waitFor();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnDestroyService:
                //Hủy service khi hẹn giờ
                Intent intent1=new Intent(MainActivity.this,RebootTimerServices.class);
                // Stops both timer services. Stopping a service that is not running has no effect,
                // so the toast appears either way.
                stopService(intent1);
                Intent intent2=new Intent(MainActivity.this,PowerOffTimerSevices.class);
                stopService(intent2);
                Toast.makeText(getApplicationContext(),"Cancel Service Timer",Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
