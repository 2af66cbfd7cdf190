/*
 * Inflates activity_hello_kotlin through data binding and attaches a new MainViewModel to it. The
 * binding object exists only after setContentView returns, so the assignment must come after that
 * call.
 */
package com.privenex.service.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import com.privenex.office.link.R
import com.privenex.office.link.databinding.ActivityHelloKotlinBinding

class HelloWorldKotlinActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewModel = MainViewModel()
        val binding : ActivityHelloKotlinBinding = DataBindingUtil.setContentView(this,R.layout.activity_hello_kotlin)
        binding.viewModel = viewModel
    }
}
