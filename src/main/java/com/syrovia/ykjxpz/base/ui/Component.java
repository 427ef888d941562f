package com.syrovia.ykjxpz.base.ui;

//UI组件
public abstract class Component {

}
