package com.evbefen.christopher.SitClock;

import android.content.Context;
import android.icu.util.Calendar;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

//The Purpose of this class is to contain many of the methods that are used in multiple different classes
public class Methods {
    /**
     * Shared by every storage method below, so setContext must be called first; until then each
     * read or write throws a NullPointerException.
     */
    public static Context methodContext = null;

    public static void setContext(Context context)
    {
        methodContext = context;
    }

    //This method stores a string in internal storage under the given filename
    //Whatever was stored in that file before gets rewritten
    public static void writeStringToInternalStorage(String filename, String stringToStore)
    {
        //Open up the internal storage from the application
        FileOutputStream fos;
        //Create a new try block
        try {
            //Attempt to open a file at a particular location chosen by the name of filename and passed in to this method
            //Init a FileOutputStream which is a class that allows access to the path of that filename which is saved in
            //the application's internal storage. The MODE_ value allows you to choose whether you are opening the file to
            //Add new data to the end or to rewrite everything anew. in this case we are wanting to rewrite our file
            //As this method is for rewriting files.
            fos = methodContext.openFileOutput(filename+".txt", Context.MODE_PRIVATE);
            //Write the string that was passed in to this method called stringToStore, converted to bytes
            fos.write(stringToStore.getBytes());
            // Any IOException from write or close is caught below and ignored, so callers get no
            // signal that the write failed.
            fos.close();
        } catch (FileNotFoundException e) {
            // Only the stack trace is printed; the file stays as it was.
            e.printStackTrace();
        } catch (IOException e) {
        }
    }
    //This method is the method that reads data back from the internal storage and returns it to the app
    //If the file doesnt exist an empty string is returned
    public static String readStringFromInternalStorage(String fileName)
    {
        // Both start as null so the check after the try can tell whether the file was opened.
        FileInputStream fis = null;
        InputStreamReader is = null;

        //This String is the string that gets returned by this method here
        String data="";
        //Create a new try block
        try {
            //Attempt to init a FileInputStream which is a class that lets me access the internal storage for an Android Application
            //Open that file from the internal storage with the filename provided to this method as the String variable FileName
            fis = methodContext.openFileInput(fileName+".txt");
            //create a reader which turns the bytes of the fis variable into characters
            is = new InputStreamReader(fis);

        } catch (FileNotFoundException e) {
            //if your file isnt found print the stack trace
            e.printStackTrace();
        }
        // A missing file leaves fis null and data as "", which is how callers detect that nothing
        // was stored.
        if ( fis != null ) {
            // The array is sized by the byte count from available(); for digit-only content, like
            // the stored times, one byte is one char.
            try {
                //if there is data in our fis variable and we didnt throw a file not found exception
                //Create a new char array size of the length of the file available and name it fileChars
                char[] fileChars = new char[fis.available()];
                //Read whats in our is variable into the fileChars variable
                is.read(fileChars);
                //Take whats in the fileChars variable and convert it back into a string to be able to store in our data variable above
                //This is the variable that this method returns
                data = new String(fileChars);
                //Close the is variable
                is.close();
                // Both streams are closed only when every read succeeds.
                fis.close();
            } catch (IOException e) {
                // On a read error data keeps whatever it held, usually "".
                e.printStackTrace();
            }
        }
        // Returns "" when the file is missing or could not be read.
        return data;
    }

    //get the Sitting time from memory for today
    public static long getSatTimeForTodayFromMemory(long currentSatTime){
        // Stays 0 for any positive currentSatTime, so storage is only read when the caller has no
        // running total.
        long satTimeForToday = 0;
        //only pull the sitting time from memory if the current sitting time is 0
        if(currentSatTime <=0) {
            // Negative values pass the outer check but not this one, so they also return 0.
            if (currentSatTime == 0) {
                satTimeForToday = 0;
                //if Version of the sdk is android nougat or greater
                //use the calendar to get the current date
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    //get calendar time and convert that to day of week and hours as final variables.
                    Calendar calendar = Calendar.getInstance();
                    // Calendar MONTH is zero-based and DAY_OF_WEEK runs 1 (Sunday) to 7; a
                    // Tuesday, day 5 of the third month, at hour 14 reads
                    // "totalTimeSatDownFor14:3:5:2:" followed by the full year.
                    final int currentmonth = calendar.get(Calendar.MONTH);
                    final int currentdayofweek = calendar.get(Calendar.DAY_OF_WEEK);
                    final int currentdayofmonth = calendar.get(Calendar.DAY_OF_MONTH);
                    final int currentyear = calendar.get(Calendar.YEAR);

                    // The loop reads hours 0 through this hour inclusive; at 14:xx that is 15
                    // files, each read twice. Non-numeric content makes Integer.valueOf throw
                    // NumberFormatException.
                    final int currentHourOfTheDay = calendar.get(Calendar.HOUR_OF_DAY);

                    Log.d("TodayDataFragment","Created and"+" pulling sat time from memory");
                    //total up every hour of today up to and including the current one
                    for (int i = 0; i < currentHourOfTheDay + 1; i++) {
                        //if sat time is empty just add 0 to total, else add what I got from memory
                        if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear).equals("")) {

                        } else {
                            //add what was pulled from memory to the total
                            satTimeForToday += Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear));
                        }
                    }
                } else {
                    //this portion of the method takes place if phone is prior to sdk version nougat
                    Date date = new Date();
                    // Date.getDay counts Sunday as 0 and getYear counts from 1900, so the same day
                    // builds a different key than the Calendar branch; values are found only under
                    // the scheme they were written with.
                    final int currentmonth = date.getMonth();
                    final int currentdayofweek = date.getDay();
                    final int currentdayofmonth = date.getDate();
                    final int currentyear = date.getYear();

                    // Same inclusive loop as above; hours with no file add 0.
                    final int currentHourOfTheDay = date.getHours();
                    //total up every hour of today up to and including the current one
                    for (int i = 0; i < currentHourOfTheDay + 1; i++) {
                        //if sat time is empty just add 0 to total, else add what I got from memory
                        if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear).equals("")) {

                        } else {
                            //add what was pulled from memory to the total
                            satTimeForToday += Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear));
                        }
                    }
                }
            }
        }
        //return total seconds sat for today
        return satTimeForToday;
    }

    //get the sitting time from memory for a specific specified day
    //factors needed to look up the proper day in memory are the day of the week, day of the month, month and year
    public static long getSatTimeForSpecificDay(long dayOfWeek, long dayOfMonth, long month, long year){
        // Both branches run the same loop over hours 0 to 23. The arguments go into the key as
        // given, so they must use the same numbering the writer used (day of week, day of month,
        // zero-based month, year).
        long satTimeForSpecificDay = 0;
        //if Version of the sdk is android N or greater
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //use hour as iterator and total up all 24 hours of that day
            for (int i = 0; i < 24; i++) {
                //if sat time is empty just add 0 to total, else add what I got from memory
                if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + dayOfWeek + ":" + dayOfMonth + ":" + month + ":" + year).equals("")) {

                } else {
                    //add what was pulled from memory to the total
                    satTimeForSpecificDay += Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + dayOfWeek + ":" + dayOfMonth + ":" + month + ":" + year));
                }
            }
        } else {
            //this portion of the method takes place if phone is prior to sdk version nougat
            for (int i = 0; i < 24; i++) {
                //if sat time is empty just add 0 to total, else add what I got from memory
                if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + dayOfWeek + ":" + dayOfMonth + ":" + month + ":" + year).equals("")) {

                } else {
                    //add what was pulled from memory to the total
                    satTimeForSpecificDay += Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + i + ":" + dayOfWeek + ":" + dayOfMonth + ":" + month + ":" + year));
                }
            }
        }
        //return total seconds sat for that day
        return satTimeForSpecificDay;
    }

    //get the amount of sitting time for a specific hour for today
    public static long getSatTimeForSpecificHourForToday(long hourProvided){
        // Stays 0 when no value is stored for that hour.
        long satTimeForHourToday = 0;
        //if Version of the sdk is android nougat or greater
        //use the calendar to get the current date
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            //get calendar time and convert that to day of week and hours as final variables.
            Calendar calendar = Calendar.getInstance();
            // Same key fields as getSatTimeForTodayFromMemory, so both read the same hourly files.
            final int currentmonth = calendar.get(Calendar.MONTH);
            final int currentdayofweek = calendar.get(Calendar.DAY_OF_WEEK);
            final int currentdayofmonth = calendar.get(Calendar.DAY_OF_MONTH);
            final int currentyear = calendar.get(Calendar.YEAR);


            //the calendar only numbers hours from 0-23 so an hour provided over 23
            //gets 24 taken off it
            if(hourProvided > 23){
                // Subtracts 24 once: 24 becomes 0 and 30 becomes 6, but anything above 47 is still
                // above 23. Negative hours are left unchanged.
                hourProvided=hourProvided-24;
            }

            //If readStringFromInternalStorage(...) is empty do nothing, therefore the variable for sat time at
            //Hour provided stays at its original value of 0
            //if readStringFromInternalStorage(...) has some sort of time stored in it get that and convert
            //to a long variable and return it from this method
            if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + hourProvided + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear).equals("")) {

            } else {
                // NumberFormatException if the stored text is not an int.
                satTimeForHourToday = Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + hourProvided + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear));
            }


        } else {//this portion of the method takes place if phone is prior to sdk version nougat

            // Date fields give a different key than the Calendar branch: Sunday is 0 and the year
            // counts from 1900.
            Date date = new Date();
            final int currentmonth = date.getMonth();
            final int currentdayofweek = date.getDay();
            final int currentdayofmonth = date.getDate();
            final int currentyear = date.getYear();

            //the date only numbers hours from 0-23 so an hour provided over 23
            //gets 24 taken off it
            if(hourProvided > 23){
                // Same single subtraction of 24 as the Calendar branch.
                hourProvided=hourProvided-24;
            }

            //If readStringFromInternalStorage(...) is empty do nothing, therefore the variable for sat time at
            //Hour provided stays at its original value of 0
            //if readStringFromInternalStorage(...) has some sort of time stored in it get that and convert
            //to a long variable and return it from this method
            if (Methods.readStringFromInternalStorage("totalTimeSatDownFor" + hourProvided + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear).equals("")) {

            } else {
                // NumberFormatException if the stored text is not an int.
                satTimeForHourToday = Integer.valueOf(Methods.readStringFromInternalStorage("totalTimeSatDownFor" + hourProvided + ":" + currentdayofweek + ":" + currentdayofmonth + ":" + currentmonth + ":" + currentyear));
            }

        }

        //return total seconds sat for that hour
        return satTimeForHourToday;
    }
}
