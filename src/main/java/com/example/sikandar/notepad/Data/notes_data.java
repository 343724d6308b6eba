package com.example.sikandar.notepad.Data;

import java.io.Serializable;

/**
 * Serializable, so a note can be passed whole between screens; isLocked is an int flag and the
 * password is held alongside the note as its salted hash.
 */
public class notes_data implements Serializable{
    int id;
    String name, data, password;
    int isLocked;

    public notes_data(int id, String name, String data, int isLocked, String password){
        this.id = id;
        this.name = name;
        this.data = data;
        this.isLocked = isLocked;
        this.password = password;
    }

    public void setId(int Id){
        id = Id;
    }
    public void setName(String Name){
        name = Name;
    }
    public void setData(String Data){
        data = Data;
    }

    public String getName(){ return name;}
    public String getData(){
        return data;
    }
    public int getId(){ return id;}

    /**
     * Any int is accepted; nothing here limits the flag to 0 or 1.
     */
    public void setIsLocked(int i){
        isLocked = i;
    }
    public void setPassword(String pass){
        password = pass;
    }

    public int getIsLocked(){
        return isLocked;
    }
    public String getPassword(){
        return password;
    }
}
