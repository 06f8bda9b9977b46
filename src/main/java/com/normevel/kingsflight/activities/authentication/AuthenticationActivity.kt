/*
 * Runs the phone sign-in, or goes straight to the main screen when the view model reports setup as
 * complete. The buttons pass the typed phone, country code and code to the view model, which
 * answers through LiveData that this screen observes. A verification request starts the phone
 * verification here with this activity. A sent code replaces the phone form with the code form.
 * The loading, error and success values update the progress bar and error text, and success opens
 * the main screen.
 */
package com.normevel.kingsflight.activities.authentication

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.auth.PhoneAuthProvider
import com.normevel.kingsflight.R
import com.normevel.kingsflight.activities.main.MainActivity
import java.util.concurrent.TimeUnit

/**
 * The launcher: the phone sign-in, or straight on to the main screen once set up.
 */
class AuthenticationActivity : AppCompatActivity() {
    private lateinit var viewModel: AuthenticationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(AuthenticationViewModel::class.java)
        // Returns before setContentView, so on this path no views or observers are set up.
        if (viewModel.isSetupComplete()) return openMain()
        setContentView(R.layout.activity_authentication)

        val countryCode = findViewById<EditText>(R.id.et_country_code)
        val phone = findViewById<EditText>(R.id.et_phone)
        val code = findViewById<EditText>(R.id.et_code)
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)
        val error = findViewById<TextView>(R.id.tv_error)

        findViewById<View>(R.id.btn_send_code).setOnClickListener {
            viewModel.sendCode(phone.text.toString(), countryCode.text.toString())
        }
        findViewById<View>(R.id.btn_verify).setOnClickListener { viewModel.verifyCode(code.text.toString()) }

        viewModel.verificationRequests.observe(this) { (number, callbacks) ->
            PhoneAuthProvider.getInstance().verifyPhoneNumber(number, 60, TimeUnit.SECONDS, this, callbacks)
        }
        viewModel.codeSentData.observe(this) {
            findViewById<View>(R.id.phone_container).visibility = View.GONE
            findViewById<View>(R.id.code_container).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_code_sent).text = getString(R.string.code_sent_to, it.getString("phone"))
        }
        viewModel.loading.observe(this) { progressBar.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.errorMessage.observe(this) { error.text = it }
        viewModel.loginSuccess.observe(this) { openMain() }
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        viewModel.cancelLogin()
        super.onBackPressed()
    }
}
