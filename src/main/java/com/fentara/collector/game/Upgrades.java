/*
 * Stores the levels of two upgrade rows, prices them, and converts them to and from a save string.
 * Row 0 of level holds seven upgrades priced in scrap by getUpgradeCost, and the Cheaper Upgrades
 * level from row 1 discounts those prices. Row 1 holds eight upgrades priced in magnets by
 * getUpgradeCostMagnets. Scrap prices are cached per slot and rebuilt when that slot's level
 * changes or after recalculateCosts. load and check read back only the first two of save's four
 * sections, and doPrestige clears row 0 while row 1 stays.
 */
package com.fentara.collector.game;

import com.fentara.collector.extra.ExtremeBigNumber;
import com.fentara.collector.extra.SafeValue;

public class Upgrades {
	
	public static final int UPGRADE_CHEAPER_UPGRADES=5;
	public static final int UPGRADE_MOREGOLDENSCRAP=6;
	
	/**
	 * Level caps laid out like level: seven entries line up with row 0 and eight with row 1, by
	 * position.
	 */
	public int[][] maxLevel = {{100,100,80,100,60,100,50},
			{20,10,20,10,20,10,40,50}};
	
	/**
	 * Cached scrap price per row-0 slot; tempLevel holds the level each price was built for, and
	 * -1 there forces a rebuild.
	 */
	private ExtremeBigNumber[] tempNumber;
	private long[] tempLevel;
	
	/**
	 * Rows 2 and 3 are created empty, so the constructor's loops build only the fifteen SafeValues
	 * of rows 0 and 1, each tagged "upgrade-row-slot".
	 */
	public SafeValue[][] level = new SafeValue[4][];
	
	public Upgrades(){
		level[0]=new SafeValue[7];
		level[1]=new SafeValue[8];
		level[2]=new SafeValue[0];
		level[3]=new SafeValue[0];
		for (int i=0;i<level.length;i++){
			for (int j=0;j<level[i].length;j++){
				level[i][j]=new SafeValue();
				level[i][j].setId("upgrade-"+i+"-"+j);
			}
		}
		// Both cache arrays are sized to row 0, so getUpgradeCost takes indexes 0 to 6; index 7 or
		// more throws ArrayIndexOutOfBoundsException at the cache check.
		tempNumber=new ExtremeBigNumber[level[0].length];
		tempLevel=new long[level[0].length];
	}
	
	/**
	 * The cache key is only each slot's own level, so the discount changes only after a call here
	 * once the Cheaper Upgrades level has changed.
	 */
	public void recalculateCosts(){
		//Tempnumbers have to be recalculated
		for (int i=0;i<tempLevel.length;i++)
			tempLevel[i]=-1;
	}
	
	public ExtremeBigNumber getUpgradeCost(int index){
		//First Check if u have to recalculate
		if (tempNumber[index]==null || tempLevel[index]!=level[0][index].value()){
			tempLevel[index]=level[0][index].value();
			// Each slot starts from its own base, raises it to the current level with pow, and
			// then scales by its own multiplier.
			if (index==0){
				tempNumber[index]= new ExtremeBigNumber(2);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(200);
			} else if (index==1){
				tempNumber[index]= new ExtremeBigNumber(2);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(2500);
			} else if (index==2){
				tempNumber[index]= new ExtremeBigNumber(4);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(50000);
			} else if (index==3){
				tempNumber[index]= new ExtremeBigNumber(4);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(150000);
			} else if (index==4){
				tempNumber[index]= new ExtremeBigNumber(7);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(1000000);
			} else if (index==5){
				tempNumber[index]= new ExtremeBigNumber(4);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(2500000);
			} else if (index==6){
				tempNumber[index]= new ExtremeBigNumber(6);
				tempNumber[index].pow(level[0][index].value());
				tempNumber[index].multiply(1000000);
				tempNumber[index].multiply(100);	
			}else {
				tempNumber[index]= new ExtremeBigNumber(0);
			}
			tempNumber[index].setId("upgradecost-"+index);
			// The discount is 2.5% per Cheaper Upgrades level, done as a multiply followed by a
			// divide so the factor stays integral. At level 2 the price is multiplied by 950 and
			// divided by 1000, so slot 0 at level 3, 2^3 × 200 = 1600, becomes 1520.
			tempNumber[index].multiply(1000-getCheaperUpgradesLevel()*25);
			tempNumber[index].divide(1000);
		}
			
		return tempNumber[index];
	}
	
	/**
	 * Gives a fixed base plus a fixed step per level already owned, or 0 for an index outside 0 to
	 * 7.
	 */
	public long getUpgradeCostMagnets(int index){
		long anzahlMagnete=0;
		if (index==0){
			anzahlMagnete=30+(30*level[1][index].value());
		} else if (index==1){
			anzahlMagnete=50+(40*level[1][index].value());
			// Slot 1 adds extra cost from level 4 and again from level 6. At level 5 the price is
			// 50 + 200 + 50 = 300; at level 6 it is 50 + 240 + 100 + 100 = 490.
			if (level[1][index].value()>=4){
				anzahlMagnete+=(50*(level[1][index].value()-4));
			}
			if (level[1][index].value()>=6){
				anzahlMagnete+=(100*(level[1][index].value()-5));
			}
		} else if (index==2){
			anzahlMagnete=100+(75*level[1][index].value());
		} else if (index==3){
			anzahlMagnete=125+(175*level[1][index].value());
		} else if (index==4){
			anzahlMagnete=300+(50*level[1][index].value());
		} else if (index==5){
			anzahlMagnete=150+(150*level[1][index].value());
		} else if (index==6){
			anzahlMagnete=250+(50*level[1][index].value());
		} else if (index==7){
			anzahlMagnete=500+(100*level[1][index].value());
		}
		return anzahlMagnete;
	}

	public long getFasterBarrelsLevel(){
		return level[0][0].value();
	}
	
	public long getMaxBarrelsLevel(){
		return level[0][1].value();
	}
	
	public long getInnerSpawnLevel(){
		return level[0][2].value();
	}
	
	public long getAutoCollectorLevel(){
		return level[0][3].value();
	}
	
	public long getBetterBarrelsLevel(){
		return level[0][4].value();
	}
	
	public long getMoreScrapLevel(){
		return level[0][5].value();
	}
	
	public long getLongerBoostsLevel(){
		return level[0][6].value();
	}
	
	
	
	
	
	
	public long getFasterLevelUpLevel(){
		return level[1][0].value();
	}
	
	public long getSpawnMagnetLevel(){
		return level[1][1].value();
	}
	
	public long getMoreOfflineProductionLevel(){
		return level[1][2].value();
	}
	
	public long getCheaperBarrelsLevel(){
		return level[1][3].value();
	}
	
	public long getOfflineProductionTimeLevel(){
		return level[1][4].value();
	}
	
	public long getCheaperUpgradesLevel(){
		return level[1][UPGRADE_CHEAPER_UPGRADES].value();
	}
	
	public long getMoreGoldenScrapLevel(){
		return level[1][UPGRADE_MOREGOLDENSCRAP].value();
	}
	
	public long getGSBetterBoostLevel(){
		return level[1][7].value();
	}
	
	
	
	
	
	
	
	
	/**
	 * Each section has fifteen comma fields and ends in a semicolon. The first holds the seven
	 * row-0 levels plus eight zeros, the second the eight row-1 levels plus seven zeros, and the
	 * last two are all zeros. Levels are written through SafeValue's string form, which load must
	 * parse with Integer.parseInt.
	 */
	public String save(){
		String sv="";
		//Normaler Tonnenkram
		sv+=level[0][0]+",";
		sv+=level[0][1]+",";
		sv+=level[0][2]+",";
		sv+=level[0][3]+",";
		sv+=level[0][4]+",";
		sv+=level[0][5]+",";
		sv+=level[0][6]+",";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0";
		sv+=";";
		//Magnetkram
		sv+=level[1][0]+",";
		sv+=level[1][1]+",";
		sv+=level[1][2]+",";
		sv+=level[1][3]+",";
		sv+=level[1][4]+",";
		sv+=level[1][5]+",";
		sv+=level[1][6]+",";
		sv+=level[1][7]+",";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0";
		sv+=";";
		//Nullen
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";

		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0";		
		sv+=";";
		//Nochn paar Nullen
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";

		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0,";
		sv+="0";
		sv+=";";
		return sv;
	}
	
	/**
	 * Reads the first seven fields of section one and the first eight of section two, and ignores
	 * padding and later sections. Too few fields throws ArrayIndexOutOfBoundsException and a
	 * non-integer throws NumberFormatException. Levels are set in order, so a failure partway
	 * leaves the earlier ones already changed.
	 */
	public void load(String data){
		String[] dataa=data.split(";");
		
		String[] dat=dataa[0].split(",");
		level[0][0].set(Integer.parseInt(dat[0]));
		level[0][1].set(Integer.parseInt(dat[1]));
		level[0][2].set(Integer.parseInt(dat[2]));
		level[0][3].set(Integer.parseInt(dat[3]));
		level[0][4].set(Integer.parseInt(dat[4]));
		level[0][5].set(Integer.parseInt(dat[5]));
		level[0][6].set(Integer.parseInt(dat[6]));

		dat=dataa[1].split(",");
		
		level[1][0].set(Integer.parseInt(dat[0]));
		level[1][1].set(Integer.parseInt(dat[1]));
		level[1][2].set(Integer.parseInt(dat[2]));
		level[1][3].set(Integer.parseInt(dat[3]));
		level[1][4].set(Integer.parseInt(dat[4]));
		level[1][5].set(Integer.parseInt(dat[5]));
		level[1][6].set(Integer.parseInt(dat[6]));
		level[1][7].set(Integer.parseInt(dat[7]));
	}
	
	/**
	 * Parses the same fields as load without storing them, and throws the same exceptions.
	 */
	public void check(String data){
		String[] dataa=data.split(";");
		
		String[] dat=dataa[0].split(",");
		Integer.parseInt(dat[0]);
		Integer.parseInt(dat[1]);
		Integer.parseInt(dat[2]);
		Integer.parseInt(dat[3]);
		Integer.parseInt(dat[4]);
		Integer.parseInt(dat[5]);
		Integer.parseInt(dat[6]);

		dat=dataa[1].split(",");
		
		Integer.parseInt(dat[0]);
		Integer.parseInt(dat[1]);
		Integer.parseInt(dat[2]);
		Integer.parseInt(dat[3]);
		Integer.parseInt(dat[4]);
		Integer.parseInt(dat[5]);
		Integer.parseInt(dat[6]);
		Integer.parseInt(dat[7]);
	}
	
	/**
	 * Row-1 levels are kept. Cached prices rebuild themselves once a reset changes a slot's level.
	 */
	public void doPrestige(){
		for (int i=0;i<level[0].length;i++)
			level[0][i].reset();
	}
	
}
