/*
 * Adapts a list of Apps to RecyclerView rows inflated from scan_cpu_apps, each showing the app's
 * drawable. The row count follows apps.size. Because apps is a public var, replacing it needs an
 * adapter notify call before the rows redraw.
 */
package com.selnelor.cleaner.phonemaster.phonebooster

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnelor.cleaner.phonemaster.phonebooster.Classes.Apps

class Scan_Cpu_Apps(var apps: List<Apps>) : RecyclerView.Adapter<Scan_Cpu_Apps.MyViewHolder>(){

    override fun onBindViewHolder(viewHolder: MyViewHolder, position: Int) {
        // position lies in 0 until apps.size, as reported by getItemCount.
        val app = apps[position]
        // The label is overwritten on every bind, so a recycled holder never keeps text from an
        // earlier row.
        viewHolder.size.text = ""
        viewHolder.image.setImageDrawable(app.image)
    }

    override fun getItemCount(): Int {
       return apps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.scan_cpu_apps,parent,false)
        return MyViewHolder(v)
    }

    /**
     * Looks up both views once per holder, so binding does no repeated findViewById calls.
     */
    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var size: TextView = itemView.findViewById(R.id.apptext)
        var image: ImageView = itemView.findViewById(R.id.appimage)
    }
}
